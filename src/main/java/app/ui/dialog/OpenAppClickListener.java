/*
 * Confirm-button listener for the open-app dialog. It asks DefaultBrowserUtil for an intent for
 * the stored URL and starts it if the fragment still has an activity. It then dismisses the dialog
 * in every case, allowing state loss, so a click after state is saved does not throw.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import app.browser.DefaultBrowserUtil;
import app.log.Logger2;

public final class OpenAppClickListener implements View.OnClickListener {

    public final OpenAppConfirmDialogFragment fragment;
    public final String url;

    public OpenAppClickListener(OpenAppConfirmDialogFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = OpenAppConfirmDialogFragment.LOG;
        OpenAppConfirmDialogFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            Intent intent = DefaultBrowserUtil.getUrlIntent(this.url);
            if (intent != null) {
                // The intent gets NEW_TASK with SINGLE_TOP. A failure to start it, such as no
                // matching activity, is logged instead of propagating.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    OpenAppConfirmDialogFragment.LOG.error((String) null, e);
                }
            }
        }
        fragment.dismissAllowingStateLoss();
    }
}
