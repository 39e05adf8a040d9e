/*
 * Routes a fragment result to one of two selection dialogs on the owning fragment, using neither
 * the request key nor the bundle.
 */
package app.download.ui;

import android.os.Bundle;

import app.webmedia.DownloadTaskStatus;

public final class DialogResultListener2 implements androidx.fragment.app.FragmentResultListener {
    public final DownloadFromAppFragment fragment;

    public final DownloadTaskStatus requestResult;
    public final int position;

    public DialogResultListener2(DownloadFromAppFragment fragment, DownloadTaskStatus requestResult, int position) {
        this.fragment = fragment;
        this.requestResult = requestResult;
        this.position = position;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // With no task status, only the position is passed, to the image/video choice. Otherwise
        // the mixed-media dialog receives both the task and the position.
        if (requestResult == null) {
            fragment.showImageVideoSelectDialog(position);
            return;
        }
        fragment.showMixMediaSelectDialog(requestResult, position);
    }
}
