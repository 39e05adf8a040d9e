/*
 * Supplies the two pages of the device video pager. Page 0 is a flat video list whose arguments
 * set is_in_folder to false, and every other position gets the folder list.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.download.ui.AllLocalVideoFolderListFragment;
import app.download.ui.LocalVideoListFragment;

import app.pager.FragmentStatePagerBase;

public final class VideoPagerAdapter extends FragmentStatePagerBase {
    @Override
    @NonNull
    public final Fragment createFragment(int i) {
        // Any index other than 0 falls through to the folder list; with getItemCount fixed at 2,
        // that means only index 1.
        if (i == 0) {
            LocalVideoListFragment localVideoListFragment = new LocalVideoListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_in_folder", false);
            localVideoListFragment.setArguments(bundle);
            return localVideoListFragment;
        }
        return new AllLocalVideoFolderListFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    public VideoPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
