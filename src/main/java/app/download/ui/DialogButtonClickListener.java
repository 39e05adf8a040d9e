/*
 * Sends a click to one of three hosts, chosen by the kind code given at construction. Kind 0
 * previews the download task of a downloading-item menu dialog, and kind 1 applies the first
 * option of a sort popup. Every other value closes a cast activity. The target is cast to the type
 * its kind expects, so a mismatched pair throws ClassCastException.
 */
package app.download.ui;

import android.app.Activity;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;

import app.ui2.SortPopupWindow;
import app.ui2.SortTypeListener;

public final class DialogButtonClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public DialogButtonClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            DownloadingListFragment.DownloadingMoreDialogFragment dialog = (DownloadingListFragment.DownloadingMoreDialogFragment)this.target;
            DownloadingListFragment parentFragment = (DownloadingListFragment)dialog.getParentFragment();
            // The preview needs the parent list fragment. Without one the preview is skipped, but
            // the dialog is still dismissed.
            if (parentFragment != null) {
               DownloadingListFragment.previewImage(parentFragment, dialog.downloadTask);
            }
            dialog.dismiss();
            break;
         case 1:
            SortPopupWindow popup = (SortPopupWindow)this.target;
            // Option one is marked as selected before its label is read. The label goes to the
            // listener with sort type 0, and the popup closes whether or not a listener is set.
            popup.highlightOption(popup.sortTextOne, popup.tickOne, popup.sortTextTwo, popup.tickTwo);
            String text = popup.sortTextOne.getText().toString();
            SortTypeListener listener = popup.listener;
            if (listener != null) {
               listener.applySort(0, text);
            }
            popup.dismiss();
            break;
         default:
            Activity activity = (CastSolutionActivity)this.target;
            activity.finish();
      }

   }
}
