/*
 * Ties each mode to the LockType constant of the same name. Those constants must be ints, since
 * they are stored in value.
 */
package passcode;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

/**
 * What the passcode screen is for: setting a new passcode, checking it, or changing it. value is
 * the screen's "type" extra.
 */
public enum PasscodeMode {
    Setup(PasscodeLockActivity.LockType.Setup),
    Verify(PasscodeLockActivity.LockType.Verify),
    Modify(PasscodeLockActivity.LockType.Modify);

    public final int value;

    PasscodeMode(int value) {
        this.value = value;
    }
}
