/*
 * Handles a choice in the launch-count dialog. Item 0 resets the stored "launch_times" preference
 * to zero, item 1 adds one to it, and any other index does nothing. Both branches that change the
 * value then make the hosting MiscInfoActivity reload its info items, so the new count appears.
 */
package app.dispatch;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.support.ConfigPrefs;

import com.drasavik.common.ui.MiscInfoActivity;

public final class LaunchTimesClickListener implements DialogInterface.OnClickListener {
   public final MiscInfoActivity.LaunchCountDialogFragment dialogOwner;
   public LaunchTimesClickListener(MiscInfoActivity.LaunchCountDialogFragment dialogOwner) {
      this.dialogOwner = dialogOwner;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MiscInfoActivity.LaunchCountDialogFragment repo = this.dialogOwner;
      if(which != 0) {
         if(which != 1) {
            return;
         } else {
            FragmentActivity closeable = repo.getActivity();
            // Reads the current count and adds one: a stored 4 is written back as 5.
            int launchTimes = ConfigPrefs.getLaunchTimes(repo.getActivity()) + 1;
            ConfigPrefs.prefs.setInt(closeable, launchTimes, "launch_times");
            // requireActivity throws if the fragment is detached, unlike the getActivity calls
            // above. The cast assumes the host is a MiscInfoActivity.
            MiscInfoActivity activity = (MiscInfoActivity)repo.requireActivity();
            MiscInfoActivity.logger.getClass();
            activity.loadInfoItems();
            return;
         }
      } else {
         FragmentActivity closeable2 = repo.getActivity();
         ConfigPrefs.prefs.setInt(closeable2, 0, "launch_times");
         MiscInfoActivity activity2 = (MiscInfoActivity)repo.requireActivity();
         MiscInfoActivity.logger.getClass();
         activity2.loadInfoItems();
         return;
      }
   }
}
