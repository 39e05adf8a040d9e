/*
 * Single-target adapter with four roles: a reflective no-arg factory, a URL lookup, a
 * playback-state event and a passcode activity-result handler. Each method casts target to its own
 * type, so callers must use only the role the target was built for.
 */
package app.bridge;

import androidx.activity.result.ActivityResult;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import app.support.ConfigPrefs;

import io.bidmachine.UrlProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class MultiFunctionAdapter implements v4.ListenerCollection.Event, a20.LazyMessage, qm.InstanceFactory, f.ResultListener {
    public final Object target;

    public MultiFunctionAdapter(Object target) {
        this.target = target;
    }

    public Object create() {
        Constructor constructor = (Constructor) target;
        try {
            // Passing null to the varargs parameter means an empty argument list, so only a no-arg
            // constructor succeeds.
            return constructor.newInstance(null);
        } catch (InstantiationException exception) {
            throw new RuntimeException("Failed to invoke constructor '" + sm.ReflectionUtils.describeConstructor(constructor) + "' with no args", exception);
        } catch (InvocationTargetException exception) {
            // The cause is unwrapped, so the constructor's own exception is attached rather than
            // the reflective wrapper.
            throw new RuntimeException("Failed to invoke constructor '" + sm.ReflectionUtils.describeConstructor(constructor) + "' with no args", exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", exception);
        }
    }

    public Object get() {
        return UrlProvider.a((String) target);
    }

    public void invoke(Object firstNode) {
        PlayerStateSnapshot state = (PlayerStateSnapshot) target;
        ((s4.PlayerApi.Listener) firstNode).onPlaybackStateChanged(state.playbackState);
    }

    public void onActivityResult(Object result) {
        PasscodeLockActivity lifecycle = (PasscodeLockActivity) target;
        // -1 is Activity.RESULT_OK; any other result leaves the screen unchanged.
        if (((ActivityResult) result).a == -1) {
            ConfigPrefs.checkUnlockFailState(lifecycle);
            // A running countdown means input is locked; clearing the tip, re-enabling the input
            // at full opacity and cancelling the timer undo that lock.
            if (lifecycle.countDownTimer != null) {
                lifecycle.updateTipText(null);
                lifecycle.inputView.setEnabled(true);
                lifecycle.inputView.setAlpha(1F);
                lifecycle.countDownTimer.cancel();
                lifecycle.countDownTimer = null;
            }

            // Switches to setting a new passcode, then redraws for that stage.
            lifecycle.purpose = PasscodeLockActivity.Purpose.Setup;
            lifecycle.stage = PasscodeLockActivity.Stage.Set;
            lifecycle.refreshUi();
        }
    }
}
