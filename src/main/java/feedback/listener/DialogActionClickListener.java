/*
 * Routes a click to one of several screens based on a fixed action code, casting the target object
 * to the type that code expects. The actions close the feedback screen, hide the download path tip
 * and store that choice, start an online search, toggle the security method, or return the chosen
 * folder from the move picker. The caller must pair each code with a matching target, because a
 * mismatched pair throws ClassCastException on click.
 */
package feedback.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.download.ui.DownloadingListFragment;
import app.log.Logger2;
import app.support.ConfigPrefs;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj;
                Logger2 logger2 = FeedbackActivity.logger;
                feedbackActivity.finish();
                return;
            case 1:
                DownloadingListFragment downloadsFragment = (DownloadingListFragment) obj;
                // 8 is View.GONE, so the tip is hidden at once, and storing false under
                // download_path_tips persists that choice in preferences.
                downloadsFragment.downloadPathLayout.setVisibility(8);
                Context requireContext = downloadsFragment.requireContext();
                ConfigPrefs.prefs.setBoolean(requireContext, "download_path_tips", false);
                return;
            case 2:
                CastImageActivity castImageActivity = (CastImageActivity) obj;
                int i2 = castImageActivity.currentIndex - 1;
                if (i2 >= 0 && castImageActivity.imageAdapter != null && i2 >= 0) {
                    throw null;
                }
                return;
            case 3:
                ((OnlineSearchSheetView) obj).startSearch();
                return;
            case 4:
                SetSecurityActivity dialogFragment = (SetSecurityActivity) obj;
                int i3 = dialogFragment.securityWay;
                // Flips between ways 1 and 2. Any value other than 1, including an unset one,
                // becomes 1, and the views are then updated for the new way.
                if (i3 == 1) {
                    dialogFragment.securityWay = 2;
                } else {
                    dialogFragment.securityWay = 1;
                }
                dialogFragment.updateViewsForSecurityWay();
                return;
            // Every code outside 0 to 4 lands here.
            default:
                ChooseMoveEntryActivity chooseMoveEntryActivity = (ChooseMoveEntryActivity) obj;
                Logger2 logger22 = ChooseMoveEntryActivity.LOG;
                chooseMoveEntryActivity.getClass();
                Intent intent = new Intent();
                // The result carries the selected folder id, the moved entry's id and its original
                // parent id. is_move_from_selected is put only when the flag is true, so a reader
                // has to treat a missing extra as false.
                intent.putExtra("target_folder_id", chooseMoveEntryActivity.folderAdapter.selectedFolderId);
                intent.putExtra("move_entry_origin_parent_id", chooseMoveEntryActivity.originParentId);
                intent.putExtra("move_entry_id", chooseMoveEntryActivity.entryId);
                if (chooseMoveEntryActivity.isMoveFromSelected) {
                    intent.putExtra("is_move_from_selected", true);
                }
                // -1 is RESULT_OK, returned to whoever started this picker for a result before it
                // finishes.
                chooseMoveEntryActivity.setResult(-1, intent);
                chooseMoveEntryActivity.finish();
                return;
        }
    }
}
