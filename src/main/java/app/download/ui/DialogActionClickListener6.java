/*
 * Dispatches three clicks by type. Type 0 forwards a move request for the cloud folder whose menu
 * is open and closes the menu. Type 1 mutes playback in the cast video screen. Any other type
 * starts email verification from the cloud email login screen. target must be the class the chosen
 * type casts to, or the cast throws.
 */
package app.download.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.log.Logger2;
import cloud.alvania.CloudEntry;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;
import com.drasavik.main.ui.activity.cloud.BaseCloudLoginActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;
import player2.MediaPlayerView;

public final class DialogActionClickListener6 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionClickListener6(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CloudFolderMenuFragment cloudFolderMenuFragment = (CloudFolderMenuFragment) this.target;
                CloudFolderMenuFragment.MenuListener menuListener = cloudFolderMenuFragment.listener;
                // The move reaches the listener only if one is set, and the cast requires it to be
                // a CloudEntryActionListener. The menu is dismissed either way.
                if (menuListener != null) {
                    CloudEntry folder = cloudFolderMenuFragment.folder;
                    ((CloudEntryActionListener) menuListener).onMoveEntry(folder);
                }
                cloudFolderMenuFragment.dismiss();
                return;
            case 1:
                // The cast below requires this activity's presenter to be a MediaPlayerView.
                PresentableBaseActivity castWebVideoActivity = (CastWebVideoActivity) this.target;
                Logger2 logger2 = CastWebVideoActivity.LOG;
                ((MediaPlayerView) castWebVideoActivity.presenterDelegate.getPresenter()).mute();
                return;
            default:
                CloudLoginWithEmailActivity cloudLoginWithEmailActivity = (CloudLoginWithEmailActivity) this.target;
                Logger2 logger22 = CloudLoginWithEmailActivity.LOG;
                // The presenter receives the entered text before the connectivity check, so it is
                // notified even when no verification request follows.
                cloudLoginWithEmailActivity.presenterDelegate.getPresenter().onActionError(cloudLoginWithEmailActivity.emailEditText.getText().toString());
                String string2 = String.valueOf(cloudLoginWithEmailActivity.emailEditText.getText());
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) cloudLoginWithEmailActivity.getSystemService("connectivity")).getActiveNetworkInfo();
                // With no active network, or one that is not connected, an error dialog tagged
                // "InternetConnectErrorFragment" is shown and VerifyEmailActivity is not started.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    new BaseCloudLoginActivity.SendVerifyCodeErrorFragment().showSafely(cloudLoginWithEmailActivity, "InternetConnectErrorFragment");
                    return;
                }
                Intent intent = new Intent(cloudLoginWithEmailActivity, (Class<?>) VerifyEmailActivity.class);
                // The email is passed under the extra "key_login_email_address". Launching through
                // verifyLauncher delivers the verification result to the callback registered with
                // that launcher.
                intent.putExtra("key_login_email_address", string2);
                cloudLoginWithEmailActivity.verifyLauncher.launch(intent, null);
                return;
        }
    }
}
