/*
 * Shows tips on downloading from another app as two tabs over a ViewPager2, with the app type read
 * from the fragment arguments. onCreate reads the arguments, onCreateView inflates the layout, and
 * onViewCreated finds the tab layout and pager, sets the pager adapter, then links the tabs to the
 * pages.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import links.AppTypeMapper;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class DownloadFromAppTipsFragment extends Fragment {
    /**
     * Icons and titles pair by index: tab 0 is copy link and tab 1 is share.
     */
    public static final int[] TAB_ICONS = {R.drawable.selector_icon_tab_link, R.drawable.selector_icon_tab_share};
    public static final int[] TAB_TITLES = {R.string.copy_link, R.string.share};
    public int appType;
    public TabLayout tabLayout;
    public ViewPager2 tipsViewPager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Without arguments, appType keeps its default of 0. A missing "app_type" key is read
            // as 0 before mapping.
            this.appType = AppTypeMapper.fromIntValue(getArguments().getInt("app_type", 0));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_download_from_app_tips, viewGroup, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.tipsViewPager = (ViewPager2) view.findViewById(R.id.tips_view_pager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, this);
        this.tipsViewPager.setAdapter(tabPagerAdapter);
        // The mediator is attached after setAdapter because attach needs the pager's adapter.
        // Passing true lets the tabs be rebuilt when the adapter's data changes.
        new TabLayoutMediator(this.tabLayout, this.tipsViewPager, true, new com.mbridge.msdk.activity.a_2()).attach();
    }
}
