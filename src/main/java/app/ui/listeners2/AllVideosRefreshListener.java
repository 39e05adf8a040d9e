/*
 * Handles the title bar's selection-mode actions for the device video screen. Closing tells the
 * activity to take its fragments out of edit mode. Select all and deselect all act only on the
 * list fragment on the current pager page, which they reach through the fragment manager by tag.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import app.download.ui.AdLoadCallback;
import app.download.ui.LocalVideoListFragment;
import app.ui2.TitleBarHelper;

import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

public final class AllVideosRefreshListener implements TitleBarHelper.SelectionListener {
    public final AllVideosInDeviceActivity owner;

    public AllVideosRefreshListener(AllVideosInDeviceActivity allVideosInDeviceActivity) {
        this.owner = allVideosInDeviceActivity;
    }

    @Override
    public final void onClose() {
        int[] iArr = AllVideosInDeviceActivity.TAB_TITLES;
        this.owner.notifyFragmentEditMode(false);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onDeselectAll() {
        int[] iArr = AllVideosInDeviceActivity.TAB_TITLES;
        AllVideosInDeviceActivity allVideosInDeviceActivity = this.owner;
        // The lookup depends on each page fragment being tagged "f" plus its page index; for
        // example, page 0 is found as "f0". If the current page holds another fragment type, such
        // as the folder list, the action is ignored.
        Fragment fragment = allVideosInDeviceActivity.getSupportFragmentManager().findFragmentByTag("f" + allVideosInDeviceActivity.viewPager.getCurrentItem());
        if (fragment instanceof LocalVideoListFragment) {
            LocalVideoListFragment localVideoListFragment = (LocalVideoListFragment) fragment;
            localVideoListFragment.adapter.clearSelection();
            // A full notify follows the clear because any row's checked state may have changed.
            localVideoListFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onSelectAll() {
        int[] iArr = AllVideosInDeviceActivity.TAB_TITLES;
        AllVideosInDeviceActivity allVideosInDeviceActivity = this.owner;
        Fragment fragment = allVideosInDeviceActivity.getSupportFragmentManager().findFragmentByTag("f" + allVideosInDeviceActivity.viewPager.getCurrentItem());
        if (fragment instanceof LocalVideoListFragment) {
            LocalVideoListFragment localVideoListFragment = (LocalVideoListFragment) fragment;
            // Selecting everything is handed to the adapter as a callback built on the fragment,
            // rather than done here directly.
            localVideoListFragment.adapter.submitCallback(new AdLoadCallback(localVideoListFragment));
        }
    }
}
