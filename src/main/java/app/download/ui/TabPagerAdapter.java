/*
 * Builds the tips pages on demand. Each position gets a new TipsFragment carrying its tab index in
 * the arguments and the tips fragment's app type in a field. The page count follows TAB_TITLES.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.pager.FragmentStatePagerBase;

/**
 * The pages of the download-from-app tips: one TipsFragment per tab (copy link, share), each for
 * the app the tips are about.
 */
public final class TabPagerAdapter extends FragmentStatePagerBase {
    public final DownloadFromAppTipsFragment tipsFragment;

    public TabPagerAdapter(@NonNull Fragment host, DownloadFromAppTipsFragment tipsFragment) {
        super(host);
        this.tipsFragment = tipsFragment;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        TipsFragment page = new TipsFragment();
        // The page knows its app before onCreate, so the "app_type" argument is not read.
        page.appType = tipsFragment.appType;
        Bundle args = new Bundle();
        // Position 0 is the first tab. The index goes in the arguments, which the fragment manager
        // saves and restores with the page.
        args.putInt("second_tab_index", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public final int getItemCount() {
        // Tied to the titles array, so every title has exactly one page.
        return DownloadFromAppTipsFragment.TAB_TITLES.length;
    }
}
