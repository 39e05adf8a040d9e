/*
 * Logs whether an activation task succeeded and posts follow-up work to the main thread. The class
 * also has a listener that only casts its argument and small static helpers.
 */
package app.adapters;

import android.graphics.ColorSpace;
import android.view.autofill.AutofillId;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FirebaseActivationListener implements util.ListenerSet.Event, OnCompleteListener {
    public static int combine(int first, int second, int factor, int offset, int multiplier) {
        // Example: 1, 2, 3, 4, 5 gives ((1 + 2) * 3 + 4) * 5 = 65.
        return ((first + second) * factor + offset) * multiplier;
    }

    public static ColorSpace.Named proPhotoRgb() {
        return ColorSpace.Named.PRO_PHOTO_RGB;
    }

    public static AutofillId asAutofillId(Object o) {
        return (AutofillId) o;
    }

    @Override
    public void onComplete(Task task) {
        app.remoteconfig.RemoteConfigManager2.logger.debug("Activate complete. Result: " + task.isSuccessful());
        // The task itself is passed along, so the posted work can read its outcome on the main
        // thread.
        app.log.MainThreadPoster.post(new com.applovin.impl.communicator.b_2(task, 5));
    }

    @Override
    public void invoke(Object obj) {
        ((app.events.PlayerEventListener) obj).getClass();
    }
}
