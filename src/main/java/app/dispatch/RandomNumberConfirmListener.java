/*
 * Confirm handler for the developer random-number dialog that stores the picker's current value as
 * "user_random_number" and commits it to the config prefs.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drasavik.common.ui.DeveloperActivity;

import app.support.ConfigPrefs;
import app.prefs.KeyValueStore;

public final class RandomNumberConfirmListener implements DialogInterface.OnClickListener {
    public RandomNumberConfirmListener(DeveloperActivity.UserRandomNumberDialog dialog, NumberPicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    public final DeveloperActivity.UserRandomNumberDialog dialog;
    public final NumberPicker picker;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The value is read when the button is clicked, so whatever the picker shows at that
        // moment is what gets saved.
        int value = picker.getValue();
        Fragment fragment = dialog;
        Context context = fragment.getContext();
        KeyValueStore prefs = ConfigPrefs.prefs;
        prefs.putInt(context, value, "user_random_number");
        prefs.commit(fragment.getContext());
        // The toast asks for a restart, because the new number is only stored here and not applied
        // to anything running.
        Toast.makeText(fragment.getActivity(), "Please kill and restart the app.", 0).show();
    }
}
