package tasks;

import app.support.FingerprintAuthManager;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import passcode.PasscodeListener;

// Runs one of several deferred actions on a screen, chosen by type.
public final class ViewTask implements Runnable {
    public final Object target;
    public final int type;

    public ViewTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 27: {
                // Shortly after the lock shows, the fingerprint check starts when it is on.
                PasscodeLockActivity activity = (PasscodeLockActivity) this.target;
                if (!activity.isFinishing() && activity.fingerprintHelper != null) {
                    activity.fingerprintHelper.authenticate(new PasscodeListener(activity, 5));
                }
                break;
            }
            default:
                break;
        }
    }
}
