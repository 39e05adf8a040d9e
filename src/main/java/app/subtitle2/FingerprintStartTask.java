/*
 * Runnable with two uses chosen by kind: 0 passes null to a SubtitleSettingsListener, so it is
 * told no settings were loaded, and any other value starts fingerprint verification on a
 * PasscodeLockActivity.
 */
package app.subtitle2;

import core.Logger;
import app.support.FingerprintAuthManager;
import app.ui.listeners2.PasscodeFingerprintCallback;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class FingerprintStartTask implements Runnable {
    public final int kind;
    public final Object target;

    public FingerprintStartTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((SubtitleSettingsListener) target).onSettingsLoaded(null);
                break;
            }
            default: {
                PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) target;
                Logger logger2 = PasscodeLockActivity.LOGGER;
                // Authentication starts only while the activity's lifecycle is at least RESUMED;
                // otherwise the attempt is logged and dropped, with no retry from here.
                if (!passcodeLockActivity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    PasscodeLockActivity.LOGGER.debug("Is Pause. Pass starting fingerprint");
                } else {
                    FingerprintAuthManager authManager = passcodeLockActivity.fingerprintHelper;
                    if (authManager != null) {
                        // The value authenticate returns is kept in fingerprintVerifying; with no
                        // fingerprintHelper nothing starts and that field is left as it was.
                        passcodeLockActivity.fingerprintVerifying = authManager.authenticate(new PasscodeFingerprintCallback(passcodeLockActivity));
                    }
                }
            }
        }
    }
}
