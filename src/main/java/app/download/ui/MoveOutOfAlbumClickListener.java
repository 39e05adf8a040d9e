/*
 * Moves the selected download items out of their album. Two hosts are checked separately. A
 * DownloadedListFragment parent moves the items through its presenter and logs an analytics event.
 * An AlbumActivity host copies them through its own presenter. If both match, both run, and each
 * shows a progress dialog sized by the item count.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.AlbumActivity;

import analytics.AnalyticsTracker;
import app.ui.dialog.ChangeAlbumProgressDialog;

public final class MoveOutOfAlbumClickListener implements View.OnClickListener {
   public final DownloadedListFragment owner;
   public final long[] itemIds;

   public MoveOutOfAlbumClickListener(DownloadedListFragment owner, long[] itemIds) {
      this.owner = owner;
      this.itemIds = itemIds;
   }

   @Override
   public final void onClick(View view) {
      Fragment owner = this.owner;
      boolean nested = owner.getParentFragment() instanceof DownloadedListFragment;
      long[] itemIds = this.itemIds;
      if (nested) {
         DownloadedListFragment parentFragment = (DownloadedListFragment) owner.getParentFragment();
         // An inactive parent skips both the dialog and the move, but the analytics event below is
         // still recorded.
         if (!parentFragment.isInactive()) {
            int count = itemIds.length;
            if (!parentFragment.isInactive()) {
               parentFragment.showDialog(ChangeAlbumProgressDialog.newInstance(count, 3), "ChangeAlbumDialogFragment");
            }
            parentFragment.presenterDelegate.getPresenter().moveToAlbum(itemIds, parentFragment.albumId, -1L);
         }
         AnalyticsTracker.getInstance().trackEvent("click_move_out_of_album", null);
      }
      if (owner.getActivity() instanceof AlbumActivity) {
         AlbumActivity activity = (AlbumActivity) owner.getActivity();
         int count = itemIds.length;
         // Here only the dialog depends on isPaused, and the move always runs.
         if (!activity.isPaused) {
            activity.showDialogFragment(ChangeAlbumProgressDialog.newInstance(count, 3), "ChangeAlbumDialogFragment");
         }
         activity.presenterDelegate.getPresenter().onTasksCopied(itemIds, -1L, activity.albumId);
      }
   }
}
