/*
 * Handles the selection title bar of the folder video list. Select-all, deselect-all and close
 * each look up the fragment tagged AllLocalVideoListFragment and act on it only if it is a
 * LocalVideoListFragment. Calls made while no such fragment is attached therefore leave the list
 * alone. Close still ends edit mode on the activity even when the fragment is absent.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import app.download.ui.AdLoadCallback;
import app.download.ui.LocalVideoListFragment;
import app.ui2.TitleBarHelper;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;

public final class LocalVideoListener implements TitleBarHelper.SelectionListener {
    public final LocalVideoListInFolderActivity activity;

    public LocalVideoListener(LocalVideoListInFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onSelectAll() {
        LocalVideoListInFolderActivity activity = this.activity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        if (fragment instanceof LocalVideoListFragment) {
            LocalVideoListFragment listFragment = (LocalVideoListFragment) fragment;
            // Select-all is handed to the adapter as a callback object built around the fragment,
            // not carried out here.
            listFragment.adapter.submitCallback(new AdLoadCallback(listFragment));
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onDeselectAll() {
        LocalVideoListInFolderActivity activity = this.activity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        if (fragment instanceof LocalVideoListFragment) {
            LocalVideoListFragment listFragment = (LocalVideoListFragment) fragment;
            // The selection is cleared first and then the whole list is refreshed, since any
            // visible row may change its checked state; the lint warning about a full refresh is
            // suppressed on this method.
            listFragment.adapter.clearSelection();
            listFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClose() {
        LocalVideoListInFolderActivity activity = this.activity;
        // The flag is reset before the fragment lookup, so edit mode ends even if no list fragment
        // is found.
        activity.editMode = false;

        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        if (fragment instanceof LocalVideoListFragment) {
            ((LocalVideoListFragment) fragment).setSelectionMode(false);
        }
    }
}
