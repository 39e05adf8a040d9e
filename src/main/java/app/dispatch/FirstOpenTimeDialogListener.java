/*
 * Click handler for the developer install-time dialog that writes "first_open_time" to the shared
 * config prefs. Index 0 stores a fixed timestamp constant, index 1 stores the current time, and
 * any other index writes nothing. After a write, the hosting DeveloperActivity reloads its info
 * items so the new value shows.
 */
package app.dispatch;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.common.ui.DeveloperActivity;

import app.support.ConfigPrefs;

public final class FirstOpenTimeDialogListener implements DialogInterface.OnClickListener {
    public FirstOpenTimeDialogListener(DeveloperActivity.DebugChangeInstallTimeDialog debugChangeInstallTimeDialog) {
        this.installTimeDialog = debugChangeInstallTimeDialog;
    }

    public final DeveloperActivity.DebugChangeInstallTimeDialog installTimeDialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment tmp3 = installTimeDialog;
        // i is the chosen item index. Only 0 and 1 have an effect.
        if (i != 0) {
            if (i == 1) {
                FragmentActivity tmp5 = tmp3.getActivity();
                long tmp6 = System.currentTimeMillis();
                ConfigPrefs.prefs.putLong(tmp5, "first_open_time", tmp6);
                // The reload runs only while the fragment is still attached to an activity.
                if (tmp3.getActivity() != null) {
                    DeveloperActivity tmp9 = (DeveloperActivity) tmp3.getActivity();
                    int flag = DeveloperActivity.DEFAULT_FLAG;
                    tmp9.loadInfoItems();
                }
            }
        } else {
            FragmentActivity tmp5 = tmp3.getActivity();
            // The stored value is this fixed millisecond constant, not the current time.
            ConfigPrefs.prefs.putLong(tmp5, "first_open_time", 946684800000L);
            if (tmp3.getActivity() != null) {
                DeveloperActivity tmp9 = (DeveloperActivity) tmp3.getActivity();
                int flag = DeveloperActivity.DEFAULT_FLAG;
                tmp9.loadInfoItems();
            }
        }
    }
}
