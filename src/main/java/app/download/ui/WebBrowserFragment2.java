/*
 * Hosts the in-app browser's tabs as child WebBrowserFragment instances, each tagged from
 * WebBrowser_ and its tab id, and forwards the tab callbacks to its
 * DownloadFromWebBrowserPresenter. updateAlbum hides the current tab and shows or creates the
 * requested one, keeping a queue of tab tags whose oldest entry is dropped once it reaches ten.
 * currentTabId ties the visibility, refresh and lifecycle handlers to the active child and is
 * saved across recreation. Tab previews come from captureThumbnail, which scales a view's drawing
 * cache to the width computed in onViewCreated.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.view.VDWebView;

import java.util.LinkedList;

import wdownloader.webpage.picture.saver.video.downloader.R;

import ads.interstitial.InterstitialAdController;
import ads5.AdManager;
import app.browser.PendingUrlData;
import app.log.Logger2;
import mvp.RequiresPresenter;
import app.support.BrowserUrlCache;
import app.support.ConfigPrefs;
import format.StringFormatter;
import app.ui.callback2.AlbumView;
import app.ui.callback2.MediaView2;
import app.util.AppUtils;
import app.util.DimenUtils;
import ui.titlebar.TitleBarFragment;

@RequiresPresenter(DownloadFromWebBrowserPresenter.class)
public class WebBrowserFragment2 extends TitleBarFragment<MediaView2> implements AlbumView, WebBrowserFragment.BrowserHostCallback {
    public static final Logger2 LOG = Logger2.forClass(WebBrowserFragment2.class);
    /**
     * Id of the visible tab; while it is zero or below, the show, hide and refresh handlers skip
     * the child lookup. Saved as current_tab_id in onSaveInstanceState and read back in onCreate.
     */
    public long currentTabId;
    /**
     * Tags of open tabs in order of last showing, oldest first; reshowing a tab moves its tag to
     * the end, and updateAlbum trims from the front.
     */
    public final LinkedList<String> tabTagQueue = new LinkedList<>();
    /**
     * Registered in onCreate, since activity-result launchers must be registered before the
     * fragment is started; used to open the tab manager.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> webBrowserLauncher;
    /**
     * Thumbnail width in pixels, set in onViewCreated; it stays 0 until then.
     */
    public float thumbnailWidth;

    /**
     * Single source of child tags; every lookup, add and queue entry goes through it, so tags
     * always match exactly.
     */
    public static String getTabTag(long tabId) {
        return StringFormatter.concat(tabId, "WebBrowser_");
    }

    @Override
    public final void closeTab(long tabId) {
        // Closing a tab is handed entirely to the presenter; no child fragment is removed here.
        presenterHolder.getPresenter().showMediaItem(tabId);
    }

    @Override
    public final void showAlbumEmpty() {
        // Opens the tab manager through the launcher, so its result returns to
        // BrowserTabsResultHandler; overridePendingTransition(0, 0) suppresses the switch
        // animation.
        Intent intent = new Intent(this.getContext(), WebBrowserManageTabActivity.class);
        this.webBrowserLauncher.launch(intent, null);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void showTabPreview(View view, long tabId) {
        // The capture may be null, and a null bitmap is passed on to the presenter as it is.
        final Bitmap bitmap = this.captureThumbnail(view);
        presenterHolder.getPresenter().setMediaCover(tabId, bitmap);
    }

    @Override
    public final void openUrlInTab(long tabId, String url, boolean flag) {
        presenterHolder.getPresenter().updateMediaInfo(tabId, url, flag);
    }

    @Override
    @Nullable
    public final PendingUrlData getAlbumAdapter() {
        // Takes the activity's pending URL data and clears it, so each pending value is handed out
        // at most once; returns null when the fragment is detached.
        MainActivity activity = (MainActivity) this.getActivity();
        if (activity != null) {
            PendingUrlData urlData = activity.pendingUrlData;
            activity.pendingUrlData = null;
            return urlData;
        } else {
            return null;
        }
    }

    @Override
    public final void onTabShown() {
        // Marks the page selected for isTabActive, then reactivates the current child tab if it
        // exists.
        selected = true;
        if (getActivity() != null && this.currentTabId > 0L) {
            String tabTag = getTabTag(this.currentTabId);
            WebBrowserFragment tabFragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(tabTag);
            if (tabFragment != null) {
                tabFragment.onActive();
            }
        }
    }

    @Override
    public final void onTabHidden() {
        selected = false;
        if (getActivity() != null && this.currentTabId > 0L) {
            String tabTag = getTabTag(this.currentTabId);
            WebBrowserFragment tabFragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(tabTag);
            // Acts only on a tab still marked active, so repeated hides pause it once. The web
            // views are paused only when the child itself is not hidden, while the ad handle is
            // paused in either case.
            if (tabFragment != null && tabFragment.isActive) {
                tabFragment.isActive = false;
                WebBrowserFragment.LOG.debug("onInactive");
                if (!tabFragment.isHidden()) {
                    WebView webView = tabFragment.webView;
                    if (webView != null) {
                        webView.onPause();
                    }
                    WebView secondaryWebView = tabFragment.secondaryWebView;
                    if (secondaryWebView != null) {
                        secondaryWebView.onPause();
                    }
                }
                AdManager.AdHandle adSession = tabFragment.pausableTask;
                if (adSession != null) {
                    adSession.pause();
                }
            }
        }
    }

    @Override
    public final void onTabRefresh() {
        // The interstitial is requested before any check, so it runs even with no current tab. The
        // download guide appears only on a home page, and only after has_ever_make_a_download is
        // set.
        InterstitialAdController.getInstance().showByProgressMode(this.requireActivity(), "I_SwitchMainPageTab", null);
        if (this.getActivity() != null && this.currentTabId > 0L) {
            String tabTag = getTabTag(this.currentTabId);
            WebBrowserFragment tabFragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(tabTag);
            if (tabFragment != null && tabFragment.isHomePageShown()) {
                Context context = tabFragment.requireContext();
                if (ConfigPrefs.prefs.getBoolean(context, "has_ever_make_a_download", false)) {
                    tabFragment.showDownloadGuide();
                }
            }
        }
    }

    @Nullable
    public final Bitmap captureThumbnail(View webView) {
        // With no view given, falls back to the activity's root layout when the host is
        // MainActivity.
        if (webView == null) {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof MainActivity) {
                webView = ((MainActivity) activity).rootLayout;
            }
        }

        Bitmap thumbnail = null;
        if (webView != null) {
            try {
                webView.buildDrawingCache(true);
                Bitmap drawingCache = webView.getDrawingCache(true);
                if (drawingCache != null) {
                    // The drawing cache is copied before scaling, and the cache is then destroyed
                    // and disabled so the view does not keep it.
                    Bitmap copy = Bitmap.createBitmap(drawingCache);
                    // Height keeps the aspect ratio: a 1080×1920 capture at a width of 500 gives
                    // 500 × 1920 / 1080 ≈ 888.9, which the int cast truncates to 888.
                    float height = this.thumbnailWidth * (float) copy.getHeight() / (float) copy.getWidth();
                    thumbnail = Bitmap.createScaledBitmap(copy, (int) this.thumbnailWidth, (int) height, false);
                    webView.destroyDrawingCache();
                    webView.setDrawingCacheEnabled(false);
                }
            } catch (OutOfMemoryError error) {
                LOG.error(null, error);
            }
        }

        // Logged for every null outcome: no view, an empty cache, or running out of memory.
        if (thumbnail == null) {
            LOG.error("Failed to generate thumbnail from view", null);
        }

        return thumbnail;
    }

    @Override
    public final void onAlbumOpened(long albumId) {
        // Removes the child tab with this id if it exists; commitAllowingStateLoss lets the
        // removal run after state has been saved.
        String tabTag = getTabTag(albumId);
        WebBrowserFragment tabFragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(tabTag);
        if (tabFragment != null) {
            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.remove(tabFragment);
            tx.commitAllowingStateLoss();
        }
    }

    @Override
    public final void updateTabPreview(long albumId, VDWebView view) {
        // The preview is captured first and handed with the id to OpenTabManageTask, which the
        // interstitial controller receives as its follow-up.
        Bitmap bitmap = this.captureThumbnail(view);
        InterstitialAdController.getInstance().showByProgressMode(this.requireActivity(), "I_OpenTabManage", new OpenTabManageTask(this, albumId, bitmap));
    }

    @Override
    public final void onAlbumDeleted(long tabId) {
        // Reuses updateAlbum with no URL and the user-open flag off, so the tab is shown without
        // recording its id in the URL cache.
        updateAlbum(tabId, null, false);
    }

    @Override
    public final boolean isTabActive() {
        // Reflects the selected flag set by onTabShown and onTabHidden.
        return selected;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.webBrowserLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new BrowserTabsResultHandler(this));
        // Restores only the tab id; the child tab fragments are restored by the child fragment
        // manager.
        if (bundle != null) {
            this.currentTabId = bundle.getLong("current_tab_id");
        }

    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_from_web_browser, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        LOG.debug("----> onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.debug("----> onResume");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Pairs with the read in onCreate, where getLong yields 0 when the key is absent.
        outState.putLong("current_tab_id", this.currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LOG.debug("----> onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();
        LOG.debug("----> onStop");
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getContext() != null) {
            // Half the screen width minus 21 dp, in pixels: a 360 dp wide screen gives 360 / 2 −
            // 21 = 159 dp before dpToPx. Skipped without a context, which leaves the width at 0.
            this.thumbnailWidth = DimenUtils.dpToPx(AppUtils.getScreenWidthDp(this.getContext()) / 2.0F - 21.0F);
        }

        // The presenter is asked for its initial state only on a fresh start; after recreation,
        // the restored children and currentTabId stand.
        if (savedInstanceState == null) {
            presenterHolder.getPresenter().showEmpty();
        }

        AppUtils.setViewDepthOrder(2, view.findViewById(R.id.rl_container));
    }

    @Override
    public final void updateTabUrl(long tabId, String url) {
        // A null value is logged and dropped, so the presenter never receives a null title.
        if (url == null) {
            LOG.error("title is null. Cancel updateTitle", null);
        } else {
            presenterHolder.getPresenter().onMediaTitleChanged(tabId, url);
        }
    }

    @Override
    public final void updateTabThumbnail(long tabId, Bitmap thumbnail) {
        presenterHolder.getPresenter().updateMediaPreview(tabId, thumbnail);
    }

    @Override
    public final void updateAlbum(long tabId, String url, boolean userOpened) {
        Fragment fragment;
        FragmentManager fragmentManager;
        // Hides the previous tab first; when the same id is requested again, that tab is hidden
        // here and shown again below.
        if (this.currentTabId > 0L) {
            String currentTabTag = getTabTag(this.currentTabId);
            fragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(currentTabTag);
            if (fragment != null) {
                fragmentManager = this.getChildFragmentManager();
                FragmentTransaction hideTrans = fragmentManager.beginTransaction();
                hideTrans.hide(fragment);
                hideTrans.commitAllowingStateLoss();
            }
        }

        this.currentTabId = tabId;
        // Only user-opened tabs record their id into the URL cache's lastUpdateTime.
        if (userOpened) {
            BrowserUrlCache.getInstance(this.getContext()).lastUpdateTime = this.currentTabId;
        }

        presenterHolder.getPresenter().onMediaRemoved(tabId);
        String newTabTag = getTabTag(tabId);
        fragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(newTabTag);
        // Existing tab: show it, navigate to the given url, which may be null, and move its tag to
        // the end of the queue so it counts as most recent.
        if (fragment != null) {
            fragmentManager = this.getChildFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.show(fragment);
            trans.commitAllowingStateLoss();
            ((WebBrowserFragment) fragment).navigateUrl(url);
            this.tabTagQueue.remove(newTabTag);
            this.tabTagQueue.addLast(newTabTag);
        } else {
            // New tab: the id and URL travel as the tab_id and new_url arguments, and the fragment
            // is added to rl_container under its tag.
            final WebBrowserFragment newFragment = new WebBrowserFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("tab_id", tabId);
            arguments.putString("new_url", url);
            newFragment.setArguments(arguments);
            fragmentManager = this.getChildFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(R.id.rl_container, newFragment, newTabTag);
            trans.commitAllowingStateLoss();

            this.tabTagQueue.add(newTabTag);

            // Once ten tabs are kept, drop the oldest tab fragment while the host is visible
            if (this.tabTagQueue.size() >= 10) {
                // poll removes the oldest tag before the lifecycle check. With nine tags queued,
                // adding a tenth reaches the limit and takes the first tag off the queue, even
                // when the fragment removal below is skipped.
                String removedTabTag = this.tabTagQueue.poll();
                if (removedTabTag != null) {
                    androidx.lifecycle.Lifecycle.State state = this.getLifecycle().getCurrentState();
                    // The removal uses a plain commit, so it proceeds only in the STARTED or
                    // RESUMED state, before state is saved; in any other state the method returns
                    // here.
                    if (state != androidx.lifecycle.Lifecycle.State.RESUMED && state != androidx.lifecycle.Lifecycle.State.STARTED) {
                        return;
                    }

                    WebBrowserFragment removedFragment = (WebBrowserFragment) this.getChildFragmentManager().findFragmentByTag(removedTabTag);
                    if (removedFragment != null) {
                        Logger2 logger = LOG;
                        String message = "Clean web browser fragment, tag: " + removedTabTag;
                        logger.debug(message);
                        FragmentManager fm = this.getChildFragmentManager();
                        trans = fm.beginTransaction();
                        trans.remove(removedFragment);
                        trans.commit();
                    }
                }
            }

        }
    }
}
