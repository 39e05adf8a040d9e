/*
 * Click listener that dispatches on an integer mode. Mode 0 dismisses a SaveToCloudDialogFragment.
 * Mode 1 focuses an AddLayout's edit text and asks for the keyboard. Mode 2 reports a repeat-mode
 * change to a PlaylistPopupView's callback. Any other value starts fingerprint authentication on a
 * PasscodeLockActivity. The target is cast only when the click arrives.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.listeners2.PasscodeFingerprintCallback;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.view.AddLayout;

public final class ViewActionListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ((SaveToCloudDialogFragment)target).dismiss();
            } break;
            case 1: {
                ((AddLayout)target).editText.requestFocus();
                // The keyboard is requested for the clicked view; if there is no input manager,
                // the request is skipped.
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }break;
            case 2: {
                PlaylistPopupView.PlaylistCallback callback = ((PlaylistPopupView)target).callback;
                // With no playlist callback set, the click has no effect.
                if (callback != null) {
                    callback.onRepeatModeChanged();
                }
            }break;
            default: {
                PasscodeLockActivity activity = (PasscodeLockActivity)target;
                // Fingerprint authentication starts only while the activity is at least RESUMED;
                // otherwise a debug line is logged and nothing starts.
                if (!activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    PasscodeLockActivity.LOGGER.debug("Is Pause. Pass starting fingerprint");
                } else if (activity.fingerprintHelper != null) {
                    // The value returned by authenticate is stored on the activity as its
                    // verifying flag.
                    activity.fingerprintVerifying = activity.fingerprintHelper.authenticate(new PasscodeFingerprintCallback(activity));
                }
            }break;
        }
    }
}
