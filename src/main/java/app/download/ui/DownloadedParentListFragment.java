/*
 * Hosts the downloaded-media screen: a two-page ViewPager2 whose pages are found by the tags "f0"
 * (the downloaded list) and "f1" (the album list), under a title bar whose buttons are rebuilt for
 * the active page. onViewCreated must run first, because it sets the title bar and pager that the
 * menu builders and page lookups use. Opened-task and added-to-album events, onResume and
 * handleActive all refresh a red dot driven by a stored list of highlighted album ids.
 * Display-mode and sort choices are forwarded to the matching page.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads5.AdManager;
import app.adapters.DisplayModeMapper;
import browser.BrowserConfig;
import app.browser.DefaultBrowserUtil;
import notification.DownloadNotifier;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.media.ShowVideoRunnable;
import licensing.LicenseManager;
import app.menu.CreateAlbumClickListener;
import app.bridge.FeedbackActionHandler;
import app.bridge.FragmentActionHandler;
import app.bridge.FragmentActionHandler2;
import app.bridge.MultiListener;
import app.prefs.KeyValueStore;
import app.support.ConfigPrefs;
import app.mvp.AlbumPresenterHolder;
import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.SortDialog;
import app.ui.contract.DisplayModeListener;
import model.SortParams;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DownloadedParentListFragment extends AlbumPresenterHolder<Presenter> implements DisplayModeListener, SortDialog.OnSortSelectedListener {
   public static final Logger2 logger = Logger2.forClass(DownloadedParentListFragment.class);
   public TitleBar titleBar;
   public FrameLayout tabLayoutContainer;
   public TabLayout tabLayout;
   public ViewPager2 viewPager;
   /**
    * Filter button from the latest showDownloadedMenu call; each call replaces it.
    */
   public titlebar.TitleButtonInfo filterItem;
   /**
    * Display-mode button from the latest showDownloadedMenu call; onDisplayModeSelected swaps its
    * icon in place.
    */
   public titlebar.TitleButtonInfo displayModeItem;
   /**
    * Display-mode entry from the latest showMoreMenu call, which builds the album page's menu.
    */
   public titlebar.TitleButtonInfo popupDisplayModeItem;
   /**
    * Indicator for newly highlighted albums; while it is null, refreshRedDot returns early.
    */
   public View redDotView;

   @Override
   @Nullable
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_downloaded_parent_list, container, false);
   }

   @Override
   public final void onDestroy() {
      // Pairs with the register call in onViewCreated, so events stop reaching a destroyed
      // fragment.
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onDownloadTaskChanged(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
      // Other update types leave the dot untouched.
      if (event.type == DownloadManager2.UpdateType.Opened) {
         this.refreshRedDot();
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onNewDownloadedTaskIntoAlbum(@NonNull DownloadManager2.NewTaskIntoAlbumEvent event) {
      this.refreshRedDot();
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.refreshRedDot();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onShowVideoListener(ImageVideoSelectFragment.ValueHolder event) {
      if (event != null) {
         logger.debug("onShowVideoListener");
         // The event is passed on 200 ms later on the main thread instead of being handled inline;
         // a null event is ignored.
         MainThreadPoster.postDelayed(new ShowVideoRunnable(1, this, event), 200L);
      }

   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.titleBar = (TitleBar)view.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
      this.tabLayoutContainer = (FrameLayout)view.findViewById(R.id.fl_tab_layout);
      this.tabLayout = (TabLayout)view.findViewById(R.id.tab_downloaded);
      this.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
      this.viewPager = (ViewPager2)view.findViewById(R.id.view_pager);
      TabPagerAdapter2 adapter = new TabPagerAdapter2(this);
      this.viewPager.setAdapter(adapter);
      // Starts on page 0, the downloaded list, which matches the menu built at the end of this
      // method.
      this.viewPager.setCurrentItem(0);
      (new TabLayoutMediator(this.tabLayout, this.viewPager, true, new MultiCallbackAdapter3(this))).attach();
      RelativeLayout modeView = (RelativeLayout)this.titleBar.findViewById(R.id.mode_view);
      TextView titleView = (TextView)modeView.findViewById(R.id.th_tv_title);
      titleView.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);
      LinearLayout rightButtonContainer = (LinearLayout)modeView.findViewById(R.id.ll_right_button_container);
      // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the title is as wide as its text and as
      // tall as the bar.
      ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(-2, -1);
      titleParams.setMarginStart(DimenUtils.dpToPx(6.0F));
      titleView.setLayoutParams(titleParams);
      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-2, -1);
      containerParams.setMarginEnd(DimenUtils.dpToPx(6.0F));
      // Rule 21 is RelativeLayout.ALIGN_PARENT_END, which pins the right-hand buttons to the end
      // edge, 6 dp in.
      containerParams.addRule(21);
      rightButtonContainer.setLayoutParams(containerParams);
      this.titleBar.setTitleBackgroundColor(this.requireContext().getColor(R.color.bg_dialog_fragment));
      TitleBar.Configure configure = this.titleBar.getConfigure();
      // Title bar fields are changed between begin and apply, and apply makes them take effect.
      configure.begin();
      TitleBar bar = configure.titleBar;
      // 8 is View.GONE, which hides the more button.
      bar.moreButtonVisibility = 8;
      bar.titleTextColor = this.requireContext().getColor(R.color.text_common_color_first);
      bar.elevation = 0.0F;
      // Inside MainActivity the popup menu uses the browser-home background.
      if (this.getActivity() instanceof MainActivity) {
         bar.popupBackground = this.getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
         configure.apply();
      }

      configure.apply();
      // The stored display setting is parsed into SortParams, and only its mode is used, to pick
      // the icon of the first display-mode button.
      SortParams sortParams = new SortParams();
      sortParams.parse(ConfigPrefs.getDisplayMode(this.requireContext()));
      this.showDownloadedMenu(DisplayModeMapper.fromValue(sortParams.mode));
      // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
      // for this instance when its view is recreated.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
      AppUtils.setViewDepthOrder(7, view.findViewById(R.id.rl_head));
   }

   @Override
   public final void onDisplayModeSelected(int displayMode) {
      // Before onViewCreated the pager is null, so the call is ignored.
      if (this.viewPager != null) {
         // Without a button from showDownloadedMenu the icon step is skipped, but the page below
         // still receives the mode.
         titlebar.TitleButtonInfo item = this.displayModeItem;
         if (item != null) {
            item.icon = new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(displayMode));
            this.titleBar.updateButtons();
         }

         // Index 0 goes to the downloaded list and any other index to the album list; a page that
         // is not created yet gets nothing.
         if (this.viewPager.getCurrentItem() == 0) {
            DownloadedListFragment listFragment = this.getDownloadedListFragment();
            if (listFragment != null) {
               listFragment.onDisplayModeSelected(displayMode);
            }
         } else {
            DownloadedAlbumListFragment albumFragment = this.getAlbumListFragment();
            if (albumFragment != null) {
               albumFragment.onDisplayModeSelected(displayMode);
            }
         }

      }
   }

   @Nullable
   public final Fragment getCurrentFragment() {
      // Returns null when the view is not created, or when the current page's fragment is missing
      // or not of the expected type.
      Fragment current = null;
      if (this.viewPager == null) {
         return null;
      } else {
         if (this.viewPager.getCurrentItem() == 0) {
            current = this.getDownloadedListFragment();
         } else {
            current = this.getAlbumListFragment();
         }

         return current;
      }
   }

   @Nullable
   public final DownloadedListFragment getDownloadedListFragment() {
      // ViewPager2 tags its pages "f" + position
      Fragment fragment = this.getChildFragmentManager().findFragmentByTag("f0");
      if (fragment instanceof DownloadedListFragment) {
         return (DownloadedListFragment) fragment;
      }
      return null;
   }

   @Nullable
   public final DownloadedAlbumListFragment getAlbumListFragment() {
      // Same tag scheme as the downloaded list, for page 1.
      Fragment fragment = this.getChildFragmentManager().findFragmentByTag("f1");
      if (fragment instanceof DownloadedAlbumListFragment) {
         return (DownloadedAlbumListFragment) fragment;
      }
      return null;
   }

   /**
    * Builds the title bar for the album page. It adds an upgrade button for users without a pro
    * license, then create-album, display-mode and feedback entries. The display-mode entry is kept
    * in popupDisplayModeItem.
    */
   public final void showMoreMenu(int displayMode) {
      ArrayList<titlebar.TitleButtonInfo> items = new ArrayList<>();
      if (!LicenseManager.getInstance().hasProLicense()) {
         View proView = View.inflate(this.getContext(), R.layout.title_button_view_pro, (ViewGroup)null);
         titlebar.TitleButtonInfo proItem = new titlebar.TitleButtonInfo(new titlebar.ButtonTextInfo(this.getString(R.string.upgrade_to_pro)), proView, new CompositeCallback(this));
         // With inMenu false, the upgrade button stays on the bar instead of in the overflow
         // popup.
         proItem.inMenu = false;
         items.add(proItem);
      }

      items.add(new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_create_album), new titlebar.ButtonTextInfo(this.getString(R.string.create)), new CreateAlbumClickListener(this)));
      this.popupDisplayModeItem = new titlebar.TitleButtonInfo(new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(displayMode)), new titlebar.ButtonTextInfo(this.getString(R.string.display_mode)), new DisplayModeClickListener(this));
      titlebar.TitleButtonInfo displayModeEntry = this.popupDisplayModeItem;
      items.add(displayModeEntry);
      items.add(new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_feedback), new titlebar.ButtonTextInfo(this.getString(R.string.feedback)), new FeedbackOpenListener(this)));
      TitleBar.Configure configure = this.titleBar.getConfigure();
      configure.begin();
      TitleBar bar = configure.titleBar;
      bar.popupBackground = this.requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu);
      bar.elevation = 0.0F;
      bar.normalButtons = items;
      configure.titleBar.setRightButtonCount(3);
      bar.titleTextColor = this.requireContext().getColor(R.color.text_common_color_first);
      if (this.getActivity() instanceof MainActivity) {
         bar.popupBackground = this.getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
         configure.apply();
      }

   }

   /**
    * Builds the title bar for the downloaded-list page: an optional upgrade button, then filter,
    * display mode, sort and feedback. The display-mode icon comes from the given mode through
    * DefaultBrowserUtil. Every call rebuilds the whole list and replaces filterItem and
    * displayModeItem.
    */
   public final void showDownloadedMenu(int displayMode) {
      ArrayList<titlebar.TitleButtonInfo> items = new ArrayList<>();
      if (!LicenseManager.getInstance().hasProLicense()) {
         View proView = View.inflate(this.getContext(), R.layout.title_button_view_pro, (ViewGroup)null);
         titlebar.TitleButtonInfo proItem = new titlebar.TitleButtonInfo(new titlebar.ButtonTextInfo(this.getString(R.string.upgrade_to_pro)), proView, new LicenseUpgradeClickListener(this));
         proItem.inMenu = false;
         items.add(proItem);
      }

      titlebar.IconInfo filterIcon = new titlebar.IconInfo(R.drawable.ic_vector_filter);
      titlebar.ButtonTextInfo filterText = new titlebar.ButtonTextInfo(this.getString(R.string.filter));
      this.filterItem = new titlebar.TitleButtonInfo(filterIcon, filterText, new MultiListener(this));
      // The filter stays on the bar rather than in the overflow.
      this.filterItem.inMenu = false;
      items.add(this.filterItem);
      this.displayModeItem = new titlebar.TitleButtonInfo(new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(displayMode)), new titlebar.ButtonTextInfo(this.getString(R.string.display_mode)), new FragmentActionHandler(this));
      items.add(this.displayModeItem);
      items.add(new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_sort), new titlebar.ButtonTextInfo(this.getString(R.string.sort)), new FragmentActionHandler2(this)));
      items.add(new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_feedback), new titlebar.ButtonTextInfo(this.getString(R.string.feedback)), new FeedbackActionHandler(this)));
      TitleBar.Configure configure = this.titleBar.getConfigure();
      configure.begin();
      TitleBar bar = configure.titleBar;
      bar.elevation = 0.0F;
      bar.normalButtons = items;
      configure.titleBar.setRightButtonCount(3);
      bar.titleTextColor = this.requireContext().getColor(R.color.text_common_color_first);
      if (this.getActivity() instanceof MainActivity) {
         bar.popupBackground = this.getActivity().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
      }

      // The new button list takes effect here, whatever the host activity.
      configure.apply();
   }

   /**
    * Runs when this screen becomes active. It logs the current page, refreshes the dot, and posts
    * follow-up work to this thread's looper, so that work runs after the current message.
    */
   public final void handleActive() {
      StringBuilder message = new StringBuilder();
      message.append("onActive, currentFragment:");
      message.append(this.getCurrentFragment());
      logger.debug(message.toString());
      this.refreshRedDot();
      (new Handler()).post(new DelayedActionRunnable2(this, 0));
   }

   /**
    * Sets the dot from the stored highlight list. Example: with two stored ids and the album page
    * current, the list is cleared and the dot is hidden. With the downloaded page current, the dot
    * shows. With no ids, it is hidden.
    */
   public final void refreshRedDot() {
      logger.debug("refreshAlbumRedDotStatus");
      if (this.redDotView == null) {
         return;
      }

      Fragment parentFragment = this.getParentFragment();
      // Only a tab parent that is known to be inactive cancels the refresh
      if (parentFragment instanceof DownloadedTabFragment && !((DownloadedTabFragment)parentFragment).selected) {
         logger.debug("Not active, cancel refreshAlbumRedDotStatus");
         return;
      }

      // The key is used exactly as written; the list holds ids of albums marked as new.
      ArrayList albumIds = ConfigPrefs.getIdList(this.requireContext(), "new_highlist_album_list");
      Logger2 prefsLog = ConfigPrefs.LOG;
      StringBuilder message = new StringBuilder();
      message.append("getNewHighlightAlbumListCount, count: ");
      message.append(albumIds.size());
      prefsLog.debug(message.toString());
      if (albumIds.size() > 0) {
         if (this.getCurrentFragment() instanceof DownloadedAlbumListFragment) {
            FragmentActivity activity = this.getActivity();
            prefsLog.debug("clearNewHighlightAlbumList");
            // Writing null clears the stored list, so the dot stays off until new ids are stored.
            ConfigPrefs.prefs.putString(activity, "new_highlist_album_list", (String)null);
            this.redDotView.setVisibility(8);
            return;
         }

         logger.debug("current not DownloadedAlbumListFragment");
         this.redDotView.setVisibility(0);
         return;
      }

      this.redDotView.setVisibility(8);
   }

   /**
    * Runs the current page's activation work and rebuilds the title bar for that page; nothing
    * happens unless the fragment is added.
    */
   public final void triggerChildFragmentActive() {
      if (this.isAdded()) {
         Fragment current = this.getCurrentFragment();
         StringBuilder message = new StringBuilder();
         message.append("triggerChildFragmentActive, currentFragment:");
         message.append(current);
         logger.debug(message.toString());
         if (current instanceof DownloadedListFragment) {
            DownloadedListFragment listFragment = (DownloadedListFragment)current;
            // A page without a context skips the reload and notification work, but its title bar
            // is still rebuilt below.
            if (listFragment.getContext() != null) {
               Logger2 listLogger = DownloadedListFragment.LOG;
               listLogger.debug("onActive");
               listFragment.adActive = true;
               listFragment.presenterDelegate.getPresenter().loadDownloadedData(listFragment.albumId, listFragment.filterParams);
               AdManager.getInstance().refreshAds();
               // A zero time means the page has not been activated before. Example: 90,000 ms
               // since the last activation passes the check below, and 30,000 ms does not.
               if (listFragment.lastActiveTime > 0L) {
                  long elapsed = SystemClock.elapsedRealtime() - listFragment.lastActiveTime;
                  // Cached ads shown for more than a minute get refreshed
                  if (elapsed > 60000L && listFragment.adapter != null) {
                     listLogger.debug("refreshCachedAd");
                     listFragment.adapter.refreshAds();
                  }
               }

               // Stamped after the check, so the next activation measures from this moment.
               listFragment.lastActiveTime = SystemClock.elapsedRealtime();
               // Both unread-media notifications are removed once the list is active.
               DownloadNotifier.dismissByTag(listFragment.getContext(), "from_unread_video_notification");
               DownloadNotifier.dismissByTag(listFragment.getContext(), "from_unread_image_notification");
               listFragment.updateTitleBarMode();
               Context context = listFragment.requireContext();
               KeyValueStore prefs = ConfigPrefs.prefs;
               // The flag is one-shot and reset on first use; a missing task id, read with -1 as
               // its default, is logged as an error.
               if (prefs.getBoolean(context, "need_shown_local_file_flashing", false)) {
                  prefs.putBoolean(listFragment.requireContext(), "need_shown_local_file_flashing", false);
                  if (prefs.getLong(listFragment.requireContext(), "flashing_task_id ", -1L) == -1L) {
                     listLogger.error("failed get view task id", null);
                  }
               }
            }

            this.showDownloadedMenu(listFragment.displayMode);
         } else if (current instanceof DownloadedAlbumListFragment) {
            DownloadedAlbumListFragment albumFragment = (DownloadedAlbumListFragment)current;
            // The album page reloads itself, and its display mode picks the icons of the album
            // menu.
            albumFragment.reloadIfVisible();
            this.showMoreMenu(albumFragment.displayMode);
         }
      }

   }

   @Override
   public final void onSortSelected(int sortType) {
      Context context = this.requireContext();
      // The choice is saved before the list page is looked up, so it persists even if that page is
      // missing.
      ConfigPrefs.prefs.putInt(context, sortType, "sort_type");
      DownloadedListFragment listFragment = this.getDownloadedListFragment();
      // With no list page under tag "f0", this throws NullPointerException after the choice is
      // saved.
      Objects.requireNonNull(listFragment);
      listFragment.onSortSelected(sortType);
   }
}
