/*
 * Reacts to tab switches in the all-videos pager. It reloads the sort settings, then copies into
 * the activity the display mode and sort type that belong to the selected tab, and finally
 * refreshes the sort notice and the title bar. All state lives on the activity, and this listener
 * only reads and writes its fields.
 */
package app.ui.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import app.adapters.DisplayModeMapper;
import app.support.ConfigPrefs;

import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

public final class AllVideosPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AllVideosInDeviceActivity activity;

    public AllVideosPageChangeListener(AllVideosInDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        AllVideosInDeviceActivity activity = this.activity;
        activity.loadSortConfig();
        // Page 0 takes the playlist settings and passes the activity's current editMode on to its
        // fragment. Every other page takes the folder settings. Both stored sort types fall back
        // to 0 when absent.
        if (position == 0) {
            activity.displayMode = DisplayModeMapper.fromValue(activity.sortConfig.playlistMode);
            activity.sortType = ConfigPrefs.prefs.getInt(activity.getApplicationContext(), 0, "sort_type_for_playlist");
            activity.notifyFragmentEditMode(activity.editMode);
        } else {
            activity.displayMode = DisplayModeMapper.fromValue(activity.sortConfig.folderMode);
            activity.sortType = ConfigPrefs.prefs.getInt(activity.getApplicationContext(), 0, "sort_type_for_folder");
            // On folder pages the edit-mode UI is applied with false, whatever editMode currently
            // holds.
            activity.applyEditModeUi(false);
        }
        activity.updateSortAlert(activity.sortType);
        activity.refreshTitleBar();
    }
}
