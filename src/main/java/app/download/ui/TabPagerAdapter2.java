/*
 * Supplies the two pages of the downloaded screen's pager: position 0 is the downloaded item list,
 * and any other position is the album list.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import debug.DebugLog;
import app.pager.FragmentStatePagerBase;

public final class TabPagerAdapter2 extends FragmentStatePagerBase {
    public TabPagerAdapter2(Fragment fragment) {
        super(fragment);
    }

    @Override // app.pager.FragmentStatePagerBase
    @NonNull
    public final Fragment createFragment(int i) {
        DebugLog.log("createFragment, position:", i, DownloadedParentListFragment.logger);
        if (i == 0) {
            Fragment downloadedListFragment = new DownloadedListFragment();
            // Each page gets an empty argument bundle, so getArguments() in the new fragment is
            // not null.
            downloadedListFragment.setArguments(new Bundle());
            return downloadedListFragment;
        }
        // Every position other than 0 falls through to the album list; with a count of 2 that is
        // only position 1.
        Fragment downloadedAlbumListFragment = new DownloadedAlbumListFragment();
        downloadedAlbumListFragment.setArguments(new Bundle());
        return downloadedAlbumListFragment;
    }

    @Override
    public final int getItemCount() {
        // Fixed at 2, which matches the two cases in createFragment.
        return 2;
    }
}
