/*
 * A fragment result listener created with one exit mode. When the exit sheet answers, it either
 * switches the main screen to a tab or shows the clear-data dialog.
 */
package listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Handles the exit sheet shown for downloaded (mode 1) or downloading (mode 2) files: a positive
 * answer opens that tab, a negative one the clear-data dialog before exit.
 */
public final class ExitModeResultListener implements FragmentResultListener {
    public final MainActivity activity;
    public final int exitAppMode;

    public ExitModeResultListener(MainActivity activity, int exitAppMode) {
        this.activity = activity;
        this.exitAppMode = exitAppMode;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // Results under any other request key are left alone.
        if (!requestKey.equals("request_key")) {
            return;
        }
        String bundleResult = result.getString("bundle_result");
        // A result without bundle_result is logged as unexpected. A value that is neither positive
        // nor negative is ignored without any log.
        if (bundleResult == null) {
            activity.logUnexpectedResult("ExitAppConfirmBottomSheetFragmentEx");
            return;
        }
        if (bundleResult.equals("bundle_positive")) {
            // Mode 2 opens tab 1; every other mode, mode 1 included, opens tab 2.
            activity.switchTab(exitAppMode == 2 ? 1 : 2);
        } else if (bundleResult.equals("bundle_negative")) {
            MainActivity.ClearDataDialogFragment dialog = new MainActivity.ClearDataDialogFragment();
            dialog.show(activity.getSupportFragmentManager(), "ExitAppConfirmBottomSheetFragment");
        }
    }
}
