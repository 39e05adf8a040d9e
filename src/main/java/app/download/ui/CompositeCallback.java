package app.download.ui;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import app.activity.ResultCallback;
import app.hardware.FingerprintManagerProvider;
import app.json.ObjectFactory;
import app.support.FingerprintAuthManager;
import app.support.PinLockHelper;
import app.support.ConfigPrefs;
import app.ui.dialog.FingerprintVerificationDialog;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

/**
 * Each interface method casts the same target to a different type, so an instance works only
 * through the interface it was built for.
 */
public final class CompositeCallback implements TitleBar.ButtonClickListener, ObjectFactory, ResultCallback {
    public final Object target;

    public CompositeCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (DownloadedParentListFragment) this.target;
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }

    @Override
    public Object rethrowAsJsonError() {
        // Never returns normally; the target string goes into the thrown exception.
        throw new com.google.gson.JsonIOException((String) this.target);
    }

    @Override
    public void onActivityResult(Object obj) {
        PasscodeLockActivity activity = (PasscodeLockActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. On any other result the passcode is not saved and the activity
        // stays open.
        if (result.getResultCode() == -1) {
            new PinLockHelper(activity).setPasscode(activity.passcode);
            // Offer fingerprint unlock once, if the device has enrolled fingerprints
            if (!ConfigPrefs.prefs.getBoolean(activity, "has_show_set_fingerprint_tip", false)) {
                FingerprintManager manager = FingerprintManagerProvider.get(
                        FingerprintAuthManager.getInstance(activity).helper.compat.context);
                if (manager != null && manager.hasEnrolledFingerprints()
                        && FingerprintAuthManager.getInstance(activity).isSupported()) {
                    activity.showDialogFragment(new FingerprintVerificationDialog(), "SetFingerprintVerificationDialogFragment");
                    // The listener is bound to the activity lifecycle and answers to "request_key"
                    // from the dialog.
                    activity.getSupportFragmentManager().setFragmentResultListener(
                            "request_key", activity, new FingerprintTipResultListener(activity));
                    // Returns without finishing, so the result listener decides what happens next.
                    return;
                }
            }
            activity.setResult(-1);
            activity.finish();
        }
    }
}
