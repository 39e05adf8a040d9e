/*
 * Delayed check that runs after a link detection attempt on the download-from-app screen. If it
 * belongs to the latest request, it records a detection failure and cancels the pending task. If
 * the user is also not logged in and no login sheet is showing, it opens a reminder sheet naming
 * the app.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import browser.DetectUrlTracker;
import app.ui.dialog.RemindLoginDialogFragment;

public final class RemindLoginRunnable implements Runnable {
   public final DownloadSheetCallbacks holder;
   public final int requestId;
   public final String appType;

   public RemindLoginRunnable(DownloadSheetCallbacks holder, int requestId, String appType) {
      this.holder = holder;
      this.requestId = requestId;
      this.appType = appType;
   }

   @Override
   public final void run() {
      DownloadFromAppFragment fragment = this.holder.fragment;
      // Only the request that scheduled this check may show the login reminder
      if (fragment.appType == this.requestId) {
         DetectUrlTracker.getInstance().reportDetectFail((String)null, String.valueOf(2L));
         // Cancelled before the activity and ad checks, so the pending task stops even when no
         // sheet is shown.
         fragment.cancelDelayedTask();
         // A missing activity or a started ad ends the check here, and the detecting dialog stays
         // as it is.
         if (fragment.getActivity() != null && !fragment.adStarted) {
            fragment.dismissDetectingDialog();
            Fragment remindSheet = fragment.getChildFragmentManager().findFragmentByTag("RemindLoginBottomSheetFragment");
            Fragment linkLoginSheet = fragment.getChildFragmentManager().findFragmentByTag("DownloadFromLinkLoginBottomSheet");
            // Looking up both sheet tags keeps a second login prompt from stacking on one that is
            // already showing.
            if (!fragment.loginStatus.loggedIn && remindSheet == null && linkLoginSheet == null) {
               DownloadFromAppFragment.logger.debug("RemindLoginBottomSheetFragment");
               Lifecycle.State state = fragment.getLifecycle().getCurrentState();
               // DialogFragment.show commits a fragment transaction, so it is limited to STARTED
               // or RESUMED; in any other state no sheet appears.
               if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
                  RemindLoginDialogFragment dialog = new RemindLoginDialogFragment();
                  Bundle arguments = new Bundle();
                  arguments.putString("app_type_name", this.appType);
                  dialog.setArguments(arguments);
                  // Not cancelable, so back press or a tap outside cannot close the sheet.
                  dialog.setCancelable(false);
                  dialog.show(fragment.getChildFragmentManager(), "RemindLoginBottomSheetFragment");
               }
            }
         }

      }
   }
}
