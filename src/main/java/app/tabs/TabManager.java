/*
 * Builds and drives a tabbed screen for a BaseActivity. setup reads tab specs from a host, fills a
 * ViewPager2 through TabPagerAdapter and a TabLayout through TabLayoutMediator, and keeps the two
 * linked. The host is either the given config, if it already is a TabHost, or a DelegatingTabHost
 * that forwards config calls and adds context, colors and view ids. tabStyles and the adapter's
 * tabInfos are filled together, so a tab position indexes both. On selection changes the anonymous
 * listener restyles the tab view, calls the page's TabFragment hooks and records the selected
 * position and tag; setup must run before selectTab or getTabView.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentFactory;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.activity.BaseActivity;

import app.collection.LongSparseArray2;
import app.log.Logger2;
import app.pager.StatefulFragmentAdapter;
import app.tabview.TabItemView;
import app.ui.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TabManager {
    public static final Logger2 logger;

    static {
        String tag = Logger2.createTag("");
        logger = new Logger2(tag);
    }

    public final BaseActivity activity;
    /**
     * Keeps the tab bar styling, the page fragments and the selection state in step; setup adds it
     * after the mediator attaches.
     */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // Gives the tab's view the selected icon and the host's highlight color for both icon and
        // title, then tells the page fragment, if one exists, to refresh and show, and records the
        // position and tag.
        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            TabManager tabManager = TabManager.this;
            ArrayList<TabSelectionListener> listeners = tabManager.selectionListeners;
            TabHost host = tabManager.host;
            int i = tab.getPosition();
            StringBuilder sb = new StringBuilder("==> onTabSelected, position: ");
            sb.append(i);
            TabManager.logger.debug(sb.toString());
            TabItemView tabView = (TabItemView) tab.getCustomView();
            if (tabView != null) {
                // The position indexes tabStyles because setup fills it in the same order as the
                // adapter's tabInfos.
                tabView.setIcon(((TabStyle) TabManager.this.tabStyles.get(i)).getSelectedIcon());
                int highlightColor = host.getHighlightColor();
                tabView.setIconColorFilter(highlightColor);
                tabView.setTitleTextColor(highlightColor);
            }
            LongSparseArray2<Fragment> fragments = tabManager.pagerAdapter.fragments;
            TabFragment fragment;
            // fragments can be null, and a position may have no stored fragment; both cases skip
            // the fragment callbacks.
            if (fragments == null) {
                fragment = null;
            } else {
                fragment = (TabFragment) fragments.get(i);
            }
            if (fragment != null) {
                fragment.onTabRefresh();
                fragment.onTabShown();
            }
            // Recorded after the fragment callbacks, so during onTabShown these still hold the
            // previous selection, or -1 and null before the first.
            tabManager.selectedPosition = i;
            tabManager.selectedTag = tabManager.pagerAdapter.tabInfos.get(i).tag;
            if (!listeners.isEmpty()) {
                for (TabSelectionListener listener : listeners) {
                    // TabSelectionListener declares no callbacks
                }
            }
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            int i = tab.getPosition();
            TabManager tabManager = TabManager.this;
            ArrayList<TabSelectionListener> listeners = tabManager.selectionListeners;
            if (!listeners.isEmpty()) {
                for (TabSelectionListener listener : listeners) {
                    String tag = tabManager.pagerAdapter.tabInfos.get(i).tag;
                }
            }
        }

        // Mirrors onTabSelected with the unselected icon and the host's normal icon color, then
        // calls onTabHidden; the selected position and tag are left as they were.
        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            TabManager tabManager = TabManager.this;
            ArrayList<TabSelectionListener> listeners = tabManager.selectionListeners;
            TabHost host = tabManager.host;
            int i = tab.getPosition();
            StringBuilder sb = new StringBuilder("==> onTabUnselected, position: ");
            sb.append(i);
            TabManager.logger.debug(sb.toString());
            TabItemView tabView = (TabItemView) tab.getCustomView();
            if (tabView != null) {
                tabView.setIcon(((TabStyle) TabManager.this.tabStyles.get(i)).getUnselectedIcon());
                // The title takes the normal icon color here, while setup's first styling uses
                // getUnselectedTextColor; the two differ only if a host overrides one of them.
                int normalIconColor = host.getNormalIconColor();
                tabView.setIconColorFilter(normalIconColor);
                tabView.setTitleTextColor(normalIconColor);
            }
            LongSparseArray2<Fragment> fragments = tabManager.pagerAdapter.fragments;
            TabFragment fragment;
            if (fragments == null) {
                fragment = null;
            } else {
                fragment = (TabFragment) fragments.get(i);
            }
            if (fragment != null) {
                fragment.onTabHidden();
            }
            if (!listeners.isEmpty()) {
                for (TabSelectionListener listener : listeners) {
                    String tag = tabManager.pagerAdapter.tabInfos.get(i).tag;
                }
            }
        }
    };
    /**
     * Per-position styles, filled by setup alongside the adapter's tabInfos.
     */
    public ArrayList<TabStyle> tabStyles;
    /**
     * Main-looper handler; TabFragment posts its ready work here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<TabSelectionListener> selectionListeners = new ArrayList<>();
    public final TabHost host;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    /**
     * selectedTag and selectedPosition stay null and -1 until a tab is first selected.
     */
    public String selectedTag = null;
    public int selectedPosition = -1;

    public TabManager(BaseActivity baseActivity, TabConfig tabConfig) {
        // Must come before the wrapping below, which copies this activity into the
        // DelegatingTabHost.
        this.activity = baseActivity;
        // A config that is already a TabHost is used as is; any other is wrapped so it gains a
        // context from this activity and the TabHost defaults.
        if (tabConfig instanceof TabHost) {
            this.host = (TabHost) tabConfig;
        } else {
            this.host = new DelegatingTabHost(tabConfig);
        }
    }

    /**
     * Describes the tabs; only getTabSpecs is required, and the count and limit defaults derive
     * from it: three specs give a count of 3 and a limit of 3.
     */
    public interface TabConfig {
        /**
         * -1 means no default; setup clamps it to 0, the first tab.
         */
        default int getDefaultTabIndex() {
            return -1;
        }

        default int getTabCount() {
            return getTabSpecs().size();
        }

        default int getTabIconMode() {
            return 0;
        }

        default int getTabLimit() {
            return getTabCount();
        }

        default int getTabPosition() {
            return 0;
        }

        List<TabSpec> getTabSpecs();

        default boolean isTabFocusable() {
            return true;
        }

        default boolean isTabOffscreenCached() {
            return false;
        }

        default boolean isTabScrollable() {
            return false;
        }

        default boolean isTabSwipeEnabled() {
            return true;
        }
    }

    /**
     * Forwards every TabConfig method to the wrapped config and takes getContext from TabManager's
     * activity; TabHost-only settings such as colors and view ids keep their defaults.
     */
    public final class DelegatingTabHost extends BaseTabHost {
        public final TabConfig config;

        public DelegatingTabHost(TabConfig tabConfig) {
            super();
            this.activity = TabManager.this.activity;
            this.config = tabConfig;
        }

        @Override
        public final int getTabCount() {
            return this.config.getTabCount();
        }

        @Override
        public final int getTabPosition() {
            return this.config.getTabPosition();
        }

        @Override
        public final boolean isTabScrollable() {
            return this.config.isTabScrollable();
        }

        @Override
        public final int getTabIconMode() {
            return this.config.getTabIconMode();
        }

        @Override
        public final List<TabSpec> getTabSpecs() {
            return this.config.getTabSpecs();
        }

        @Override
        public final int getTabLimit() {
            return this.config.getTabLimit();
        }

        @Override
        public final boolean isTabSwipeEnabled() {
            return this.config.isTabSwipeEnabled();
        }

        @Override
        public final int getDefaultTabIndex() {
            return this.config.getDefaultTabIndex();
        }

        @Override
        public final boolean isTabFocusable() {
            return this.config.isTabFocusable();
        }

        @Override
        public final boolean isTabOffscreenCached() {
            return this.config.isTabOffscreenCached();
        }
    }

    /**
     * Adds what setup and the listener need beyond TabConfig: a context, colors, view ids and
     * sizes. Of the -1 defaults, setup applies text size and offscreen limit only when they are
     * greater than 0.
     */
    public interface TabHost extends TabConfig {
        Context getContext();

        /**
         * Resolves a color resource from the theme attribute colorThTabIconHighlight, passing
         * th_tab_highlight as the fallback, then loads it with Context.getColor.
         */
        default int getHighlightColor() {
            Context context = getContext();
            Context context2 = getContext();
            Logger2 logger = TabManager.logger;
            return context.getColor(ThemeUtils.resolveAttributeId(R.attr.colorThTabIconHighlight, context2, R.color.th_tab_highlight));
        }

        default int getNormalIconColor() {
            return getContext().getColor(R.color.th_tab_icon);
        }

        default int getTabBackground() {
            return 0;
        }

        default int getTabGravity() {
            return 0;
        }

        default int getTabIndicatorHeight() {
            return -1;
        }

        default int getTabPadding() {
            return -1;
        }

        default int getTabTextSize() {
            return -1;
        }

        /** 0: the activity sets its own content view. */
        default int getLayoutResId() {
            return 0;
        }

        /**
         * setup looks up the pager and the tab bar by these ids in the activity, so the activity's
         * layout must contain both views.
         */
        default int getViewPagerId() {
            return R.id.vp_content;
        }

        default int getTabLayoutId() {
            return R.id.tl_tabs;
        }

        default boolean isIconTabEnabled() {
            return false;
        }

        /**
         * Defaults to getTabTextSize, so a host may override either one; setup applies it only
         * when greater than 0.
         */
        default int getTextSize() {
            return getTabTextSize();
        }

        default int getSmallSpacing() {
            return -1;
        }

        default int getMediumSpacing() {
            return -1;
        }

        default int getLargeSpacing() {
            return -1;
        }

        default int getIconSizeDp() {
            return -1;
        }

        default int getUnselectedTextColor() {
            return getNormalIconColor();
        }

        /**
         * Defaults to the highlight color; onTabSelected itself colors titles with
         * getHighlightColor directly.
         */
        default int getSelectedTextColor() {
            return getHighlightColor();
        }

        /**
         * -1 leaves ViewPager2's own offscreen limit in place, as setup only applies a positive
         * value.
         */
        default int getOffscreenPageLimit() {
            return -1;
        }
    }

    /**
     * getContext returns the activity field, which must be set before the color getters are
     * called.
     */
    public abstract static class BaseTabHost implements TabHost {
        public BaseActivity activity;

        @Override
        public final Context getContext() {
            return this.activity;
        }
    }

    /**
     * Feeds ViewPager2 one TabFragment per TabInfo, with the page count taken from tabInfos; the
     * inherited fragments collection is what TabManager and findFragmentByTag search.
     */
    public static final class TabPagerAdapter extends StatefulFragmentAdapter {
        public final FragmentManager fragmentManager;
        public final ArrayList<TabInfo> tabInfos = new ArrayList<>();

        public static final class TabInfo {
            public final Class<?> fragmentClass;
            public final String tag;

            public TabInfo(String str, Class<?> cls) {
                this.tag = str;
                this.fragmentClass = cls;
            }
        }

        public TabPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        }

        /**
         * Linear search by tag; returns -1 when no tab matches or the tag is null, which makes
         * getTabAt return null.
         */
        public final int findTabIndex(String str) {
            for (int i = 0; i < this.tabInfos.size(); i++) {
                if (((TabInfo) this.tabInfos.get(i)).tag.equals(str)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Matches on the tag a fragment read from its arguments in onCreate, so a fragment that
         * has not yet run onCreate is not found; returns null for a null tag or when fragments is
         * null.
         */
        public final TabFragment findFragmentByTag(String str) {
            LongSparseArray2<Fragment> longSparseArray;
            if (str == null || (longSparseArray = this.fragments) == null) {
                return null;
            }
            int count = longSparseArray.size();
            for (int i2 = 0; i2 < count; i2++) {
                TabFragment tabFragment = (TabFragment) longSparseArray.get(longSparseArray.keyAt(i2));
                if (tabFragment != null && str.equals(tabFragment.tag)) {
                    return tabFragment;
                }
            }
            return null;
        }

        @Override
        public final int getItemCount() {
            return this.tabInfos.size();
        }

        /**
         * Puts the tag and position under the keys TabFragment.onCreate reads, and builds the
         * fragment through the manager's FragmentFactory so that a custom factory is used.
         */
        @Override
        @NonNull
        public final Fragment createFragment(int i) {
            StringBuilder sb = new StringBuilder("==> createFragment, position: ");
            sb.append(i);
            TabManager.logger.debug(sb.toString());
            TabInfo tabInfo = (TabInfo) this.tabInfos.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("FragmentTag", tabInfo.tag);
            bundle.putInt("FragmentPosition", i);
            FragmentFactory factory = this.fragmentManager.getFragmentFactory();
            // The spec's class must extend TabFragment, or this cast throws ClassCastException.
            TabFragment tabFragment = (TabFragment) factory.instantiate(TabFragment.class.getClassLoader(), tabInfo.fragmentClass.getName());
            tabFragment.setArguments(bundle);
            return tabFragment;
        }
    }

    /**
     * One tab: the tag used for lookups, its style and the fragment class to instantiate.
     */
    public static final class TabSpec {
        public final Class<?> fragmentClass;
        public final String tag;
        public final TabStyle style;

        public TabSpec(String str, TabStyle tabStyle, Class<?> cls) {
            this.tag = str;
            this.style = tabStyle;
            this.fragmentClass = cls;
        }

        /**
         * Always throws NullPointerException, so a spec can only be built with all three values.
         */
        public TabSpec() {
            throw null;
        }
    }

    /**
     * The title, plus the two icons passed to TabItemView.setIcon for each selection state.
     */
    public interface TabStyle {
        String getTitle();

        int getUnselectedIcon();

        int getSelectedIcon();
    }

    public interface TabSelectionListener {
    }

    /**
     * Shows the host's layout and fills its pager and tab bar: one page and one TabItemView per
     * tab spec, then selects the default tab.
     */
    public final void setup() {
        // A resource id of 0 leaves the activity's current content view in place.
        if (host.getLayoutResId() != 0) {
            activity.setContentView(host.getLayoutResId());
        }
        List<TabSpec> specs = host.getTabSpecs();
        // Fresh lists on each call, filled in spec order so a tab's position indexes both
        // tabStyles and tabInfos.
        tabStyles = new ArrayList<>();
        pagerAdapter = new TabPagerAdapter(activity);
        for (TabSpec spec : specs) {
            pagerAdapter.tabInfos.add(new TabPagerAdapter.TabInfo(spec.tag, spec.fragmentClass));
            tabStyles.add(spec.style);
        }
        // Both views must exist in the current layout; a missing one makes the next calls throw
        // NullPointerException.
        viewPager = activity.findViewById(host.getViewPagerId());
        tabLayout = activity.findViewById(host.getTabLayoutId());
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through the tab bar.
        viewPager.setUserInputEnabled(host.isTabSwipeEnabled());
        if (host.getOffscreenPageLimit() > 0) {
            viewPager.setOffscreenPageLimit(host.getOffscreenPageLimit());
        }
        // Every tab starts with the unselected look; the selection listener applies the selected
        // look afterwards.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TabStyle style = tabStyles.get(position);
            TabItemView tabView = new TabItemView(activity);
            tabView.titleView.setText(style.getTitle());
            if (host.getTextSize() > 0) {
                tabView.titleView.setTextSize(host.getTextSize());
            }
            tabView.setIcon(style.getUnselectedIcon());
            tabView.setIconColorFilter(host.getNormalIconColor());
            tabView.setTitleTextColor(host.getUnselectedTextColor());
            tab.setCustomView(tabView);
        }).attach();
        // Added after attach, so selections made while the mediator populates the tabs do not
        // reach this listener.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // A default of -1 becomes 0; an index past the last tab gives a null tab and no selection
        // styling.
        int index = Math.max(host.getDefaultTabIndex(), 0);
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            // An already selected tab would only fire onTabReselected on select(), so the listener
            // is invoked directly to apply the styling and fragment callbacks.
            if (tab.isSelected()) {
                tabSelectedListener.onTabSelected(tab);
            } else {
                tab.select();
            }
        }
    }

    /**
     * For an unknown tag, findTabIndex gives -1, getTabAt returns null, and nothing happens.
     */
    public final void selectTab(String str) {
        TabLayout.Tab tab = this.tabLayout.getTabAt(this.pagerAdapter.findTabIndex(str));
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Returns the TabItemView the mediator installed for the tag, or null when the tag is unknown.
     */
    @Nullable
    public final TabItemView getTabView(String str) {
        TabLayout.Tab tab;
        int findTabIndex = this.pagerAdapter.findTabIndex(str);
        if (findTabIndex < 0 || (tab = this.tabLayout.getTabAt(findTabIndex)) == null) {
            return null;
        }
        return (TabItemView) tab.getCustomView();
    }
}
