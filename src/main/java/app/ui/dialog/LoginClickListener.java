/*
 * Handles the login button of the login reminder. It finds the download-from-app tab in the main
 * activity, picks a login page address from that tab's state, and shows a login dialog for that
 * address on the tab. Whenever the host is the main activity, the reminder is dismissed, whether
 * or not a dialog was shown.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.download.ui.DownloadFromAppFragment;
import app.download.ui.MainHandler;
import app.ui2.LoginDialogFragment;

import com.drasavik.main.ui.activity.MainActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final RemindLoginDialogFragment fragment;

    public LoginClickListener(RemindLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            // The tab is looked up by tag in the pager adapter; if it has not been created yet the
            // lookup gives null and only the reminder closes.
            DownloadFromAppFragment detectFragment = (DownloadFromAppFragment) ((MainActivity) activity).getTabManager().pagerAdapter.findFragmentByTag("DownloadFromApp");
            if (detectFragment != null) {
                String url = null;
                // The tab's value passes through the conversion call. Results 0, 1 and 2 each
                // select one login address, and any other result leaves url null, so no dialog is
                // shown.
                switch (androidx.datastore.preferences.protobuf.v_2.a(detectFragment.maxRetryCount)) {
                    case 0:
                        url = "https://m.facebook.com/login";
                        break;
                    case 1:
                        url = "https://www.instagram.com/accounts/login/";
                        break;
                    case 2:
                        url = "https://twitter.com/i/flow/login";
                        break;
                }
                if (!TextUtils.isEmpty(url)) {
                    FragmentActivity hostActivity = detectFragment.requireActivity();
                    // The callback wraps the tab, so the tab handles the login outcome rather than
                    // the reminder, which is dismissed below.
                    MainHandler callback = new MainHandler(detectFragment);
                    LoginDialogFragment loginDialog = new LoginDialogFragment(hostActivity, callback);
                    Bundle bundle = new Bundle();
                    bundle.putString("login_url", url);
                    loginDialog.setArguments(bundle);
                    LoginDialogFragment.LOG.debug("getInstance");
                    // The dialog is shown only when the tab is started or resumed; a tab in the
                    // background gets no dialog, and the click just closes the reminder.
                    if (detectFragment.getLifecycle().getCurrentState() == Lifecycle.State.STARTED || detectFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        detectFragment.showDialog(loginDialog, "DownloadFromLinkLoginBottomSheet");
                    }
                }
            }
            // This sits inside the main-activity check, so the reminder stays open when any other
            // activity hosts it.
            fragment.dismiss();
        }
    }
}
