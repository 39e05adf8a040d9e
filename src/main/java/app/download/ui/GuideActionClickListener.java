/*
 * Handles clicks by action type. Type 0 asks the downloaded list to choose a download location for
 * the selected ids. Type 1 shows the enable-lock tips dialog from the browser home. Type 2 picks
 * the PLATE preset in the room selector. Type 3 closes the guide, type 4 closes the bookmark
 * sheet, and any other value sorts the folder video list by option 0.
 */
package app.download.ui;

import android.view.View;

import app.player.dialogs.RoomSelectorPopup;
import com.welvelix.thvideoplayer.ui.guide.GuideActivity;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;
import app.log.Logger2;
import app.player.model.PlaybackType;

public final class GuideActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public GuideActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                DownloadedListFragment f = (DownloadedListFragment) target;
                // The adapter's selected ids are read at click time, so the location applies to
                // whatever is selected when the button is tapped.
                f.chooseDownloadLocationForTasks(f.adapter.getSelectedIdArray());
                return;
            }
            case 1: {
                WebBrowserHomeFragment webBrowserHomeFragment = (WebBrowserHomeFragment) target;
                final Logger2 LOG = WebBrowserHomeFragment.LOG;
                final WebBrowserHomeFragment.EnableLockTipsDialog enableLockDialog = new WebBrowserHomeFragment.EnableLockTipsDialog();
                // A new dialog is made for each click and shown on the home fragment under a fixed
                // tag.
                enableLockDialog.showFragment(webBrowserHomeFragment, "EnableLockTipsDialogFragment");
                return;
            }
            case 2:
                ((RoomSelectorPopup) target).selectPreset(PlaybackType.PLATE);
                return;
            case 3: {
                GuideActivity guideActivity = (GuideActivity) target;

                final int nextPage = GuideActivity.START_PAGE;

                // Finishing the activity closes the guide and returns to the screen below it.
                guideActivity.finish();
                return;
            }
            case 4:
                ((BookmarkSheetView) target).dismiss();
                return;
            default:
                LocalVideoListInFolderActivity folderActivity = (LocalVideoListInFolderActivity) target;
                final int defaultInt = LocalVideoListInFolderActivity.DEFAULT_INT;
                // 0 is the sort option passed to the activity's sort handler.
                folderActivity.onSortSelected(0);
                return;
        }
    }

}
