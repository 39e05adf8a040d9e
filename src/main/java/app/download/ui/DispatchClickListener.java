/*
 * Routes a click by kind. Kind 0 opens the passcode lock setup from the lock tips dialog. Kind 1
 * checks the download limit in the image/video selector. Any other kind hands the click to
 * ComponentImageView. Each kind expects its own target type.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import app.ui.dialog.ImageVideoSelectFragment;
import app.log.Logger2;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The dialog itself holds no launcher; the parent WebBrowserHomeFragment owns it.
                WebBrowserHomeFragment.EnableLockTipsDialog lockSettingsDiag = (WebBrowserHomeFragment.EnableLockTipsDialog) target;
                Fragment frag = lockSettingsDiag.getParentFragment();
                // If the dialog has another parent or none, no screen opens, but the dialog is
                // still dismissed below.
                if (frag instanceof WebBrowserHomeFragment) {
                    WebBrowserHomeFragment lockSettings = (WebBrowserHomeFragment) frag;
                    Logger2 lg = WebBrowserHomeFragment.LOG;
                    Intent intent = new Intent(lockSettings.getActivity(), PasscodeLockActivity.class);
                    // The passcode screen is opened with type 0, and its result returns through
                    // the parent's settingsResultLauncher.
                    intent.putExtra("type", 0);
                    lockSettings.settingsResultLauncher.launch(intent, null);
                }
                // Dismissed after launching, so the launch uses the parent while the dialog is
                // still attached.
                lockSettingsDiag.dismiss();
                break;
            case 1:
                ImageVideoSelectFragment imageVideoSelect = (ImageVideoSelectFragment) target;
                Logger2 imageVideoSelectLog = ImageVideoSelectFragment.logger;
                // A detached fragment skips the check.
                if (imageVideoSelect.getActivity() != null) {
                    imageVideoSelect.checkDownloadLimit();
                }
                break;
            default:
                // Default branch: any kind other than 0 or 1 passes the target and the clicked
                // view to a static method of ComponentImageView.
                ComponentImageView.a((ComponentImageView) target, view);
        }
    }
}
