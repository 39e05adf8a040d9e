/*
 * Handles the result of the exit-confirmation sheet, ignoring other request keys and unrecognised
 * result strings. A positive answer switches to tab 1 when choice is 2 and to tab 2 otherwise. A
 * negative answer opens the clear-data dialog. A missing result string is logged as unexpected.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.MainActivity;

// ── Small glue listeners ──────────────────────────────────────────────────────

public final class ExitConfirmResultListener implements FragmentResultListener {
    public final MainActivity activity;
    public final int choice;
    public ExitConfirmResultListener(MainActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (!requestKey.equals("request_key")) return;
        String bundleResult = result.getString("bundle_result");
        if (bundleResult == null) {
            activity.logUnexpectedResult("ExitAppConfirmBottomSheetFragmentEx");
            return;
        }
        if (bundleResult.equals("bundle_positive")) {
            if (choice == 2) {
                activity.switchTab(1);
            } else {
                activity.switchTab(2);
            }
        } else if (bundleResult.equals("bundle_negative")) {
            // The clear-data dialog is shown under the exit sheet's tag.
            MainActivity.ClearDataDialogFragment newInstance = new MainActivity.ClearDataDialogFragment();
            newInstance.show(activity.getSupportFragmentManager(), "ExitAppConfirmBottomSheetFragment");
        }
    }
}
