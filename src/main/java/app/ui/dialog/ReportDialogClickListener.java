/*
 * When the tip link is tapped, posts refresh_web_page=true under "request_listener" to the parent
 * fragment manager, then dismisses the tips dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

public final class ReportDialogClickListener implements View.OnClickListener {
    public final PlayVideoTipsDialog fragment;

    public ReportDialogClickListener(PlayVideoTipsDialog playVideoTipsDialog) {
        this.fragment = playVideoTipsDialog;
    }

    @Override
    public final void onClick(View view) {
        PlayVideoTipsDialog playVideoTipsDialog = this.fragment;
        playVideoTipsDialog.getClass();
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh_web_page", true);
        // getParentFragmentManager throws once the fragment is detached, so the result is posted
        // before dismiss.
        playVideoTipsDialog.getParentFragmentManager().setFragmentResult("request_listener", bundle);
        playVideoTipsDialog.dismiss();
    }
}
