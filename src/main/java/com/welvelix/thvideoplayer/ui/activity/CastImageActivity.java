/*
 * CastImageActivity shows a list of images for casting in a horizontal ViewPager2, with a
 * thumbnail strip, prev/next/rotate buttons and an auto-slide progress view.
 * startCastingImageActivity stores the MediaList in AdapterCache under a fixed key and passes the
 * start index and a "dlna" flag in the Intent. onCreate reads them back, and it finishes if the
 * cached list is missing, empty or not an EmptyMediaList. It then collects each item's path for
 * the presenter, which calls back through setMuted, setVolume and setSlideProgress. Back press and
 * dismiss both go through finishWithAd, which either shows an interstitial or calls stopAndFinish.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.sdk.ad.l_2;
import com.facebook.appevents.h_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;
import com.welvelix.thvideoplayer.ui.view.AutoSlideProgressView;

import app.server.CastSession;
import app.log.Logger2;
import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.playlist.EmptyMediaList;
import app.playlist.MediaList;
import app.ui2.MultiClickListener;
import app.download.ui.BannerClickListener;
import app.startup.CastImageFinishListener;
import app.player.ui.VideoDownloader;
import app.ui.listeners.ActivityFinishCallback;
import app.cast.model.CastFileModel;
import analytics.AnalyticsTracker;
import ads.interstitial.InterstitialAdController;
import player.config.PlayerConfigHolder;
import feedback.listener.DialogActionClickListener;
import feedback.listener.OptionClickListener;
import player2.PlaylistView;
import player2.VolumeView;
import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Activity for casting images with slideshow functionality.
 * Supports manual and automatic slide navigation, ads, and DLNA mode.
 */
@RequiresPresenter(CastImagePresenter.class)
public class CastImageActivity extends BaseCastActivity<PlaylistView> implements VolumeView {

    /**
     * One static logger serves both the static launcher and the instance code, so errors are
     * logged even when no activity exists yet.
     */
    public static final Logger2 logger = new Logger2("CastImageActivity");

    // Activity state
    public boolean playing = false;
    /**
     * Read from the "dlna" extra in onCreate. It chooses addItems or setItems, and it decides
     * whether setPosition, setSelected and showLoading are called. It also hides the rotate
     * button, picks showLoading or hideLoading in stopAndFinish, and sets the analytics "from"
     * value.
     */
    public boolean dlnaMode = false;

    // UI Components - ViewPager and Thumbnails
    public ViewPager2 viewPager;
    public RecyclerView thumbnailList;

    /**
     * Assigned in onCreate only when the cached list is an EmptyMediaList, so it stays null on the
     * finish paths. showMuteIcon and ThumbnailAdapter check it against null.
     */
    public EmptyMediaList imageAdapter;

    // Playback control UI components
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView rotateButton;
    public AutoSlideProgressView slideProgressView;

    // Playlist state
    public ArrayList<CastFileModel> items = new ArrayList<>();
    /**
     * Page index shared by the pager, the thumbnail strip and the presenter. It starts from the
     * "index" extra and is then overwritten by setVolume and by page selection.
     */
    public int currentIndex = 0;

    // ========== Factory Methods ==========

    public static void startCastingImageActivity(Activity context, MediaList adapter, int initialIndex) {
        // An empty list caches nothing and starts no activity, so onCreate never sees a zero-count
        // list from this launcher.
        if (adapter.getCount() == 0) {
            logger.error("Invalid adapter for startCastingImageActivity", null);
            return;
        }

        // The list travels through a process-wide cache instead of the Intent. The key must match
        // the one read in onCreate, and a later launch overwrites the earlier list under the same
        // key.
        AdapterCache.getInstance().put(adapter, "casting_activity_image_adapter");
        CastSession.Holder.INSTANCE.reset();

        Intent intent = new Intent(context, CastImageActivity.class);
        intent.putExtra("index", initialIndex);
        // This launcher always passes false, so activities started here take the non-DLNA
        // branches.
        intent.putExtra("dlna", false);
        context.startActivity(intent);
        // Passing zero for both animations shows the activity without a transition.
        context.overridePendingTransition(0, 0);
    }

    @Override
    public final void setMuted(boolean isMuted) {
        // The presenter uses this to report the playing state. True shows the pause icon with the
        // progress ring, false shows the play icon without it. The null check covers calls made
        // before the view is bound.
        playing = isMuted;

        if (slideProgressView != null) {
            slideProgressView.setCenterIcon(isMuted ? R.drawable.ic_vector_cast_pause : R.drawable.ic_vector_cast_play);
            slideProgressView.setShowProgressRing(isMuted);
        }
    }

    @Override
    public final void setVolume(int volume) {
        currentIndex = volume;
        // Passing false jumps without animation. If the page actually changes, onPageSelected runs
        // and re-reads the pager's current item into currentIndex.
        viewPager.setCurrentItem(currentIndex, false);
    }

    // ========== Event Handlers ==========

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            // The index is taken from the pager itself rather than the position argument, and the
            // thumbnail strip scrolls so the matching thumbnail becomes visible.
            int viewPagerPosition = viewPager.getCurrentItem();
            currentIndex = viewPagerPosition;
            thumbnailList.scrollToPosition(viewPagerPosition);

            // The image adapter has no item to look up for this position
            if (position >= 0) {
                throw new NullPointerException();
            }

            if (!dlnaMode) {
                // In non-DLNA mode every page change is reported to the presenter by index.
                presenterProvider.getPresenter().setSelected(currentIndex);
            } else {
                if (currentIndex >= 0) {
                    throw new NullPointerException();
                }
            }
        }
    };

    // ========== Activity Lifecycle ==========

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_image);

        // Setup toolbar
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        int textColor = getColor(R.color.th_video_player_text_common_color_first);
        int bgColor = getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Colors are written straight onto the TitleBar fields before configure.apply() runs.
        // apply() is called last, after the title and back button are set.
        titleBar.titleBackgroundColor = bgColor;
        titleBar.titleTextColor = textColor;
        titleBar.iconTintColor = textColor;
        configure.setTitleTextColorRes(R.color.th_video_player_text_common_color_first);
        configure.setTitle(R.string.cast);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new OptionClickListener(this, 2));
        configure.apply();

        // Initialize UI components
        prevButton = findViewById(R.id.iv_prev);
        slideProgressView = findViewById(R.id.auto_slide_progress);
        nextButton = findViewById(R.id.iv_next);
        rotateButton = findViewById(R.id.iv_rotate);

        // Initialize thumbnail list
        thumbnailList = findViewById(R.id.rv_thumbnails);
        // Horizontal, non-reversed layout, so thumbnail positions run left to right in the same
        // order as the pager pages.
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The spacing is given in dp and converted to pixels, so the gap scales with screen
        // density.
        thumbnailList.addItemDecoration(new VideoDownloader(DimenUtils.dpToPx(5)));

        // Configure ViewPager2 with page margins
        viewPager = findViewById(R.id.vp_screenshot_pages);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Adds a 10dp margin between neighbouring pages during swipes.
        viewPager.setPageTransformer(new MarginPageTransformer(DimenUtils.dpToPx(10)));
        // Registered before any page is set, so the first selection is reported. stopAndFinish
        // unregisters it.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // Parse intent extras
        Intent intent = getIntent();
        // Falls back to page 0 when there is no Intent. getIntExtra also defaults to 0 when the
        // extra is absent.
        currentIndex = 0;

        if (intent != null) {
            currentIndex = intent.getIntExtra("index", 0);
            dlnaMode = intent.getBooleanExtra("dlna", false);
        }

        // Retrieve image adapter from cache
        MediaList cachedAdapter = (MediaList) AdapterCache.getInstance()
                .get("casting_activity_image_adapter");

        if (cachedAdapter == null || cachedAdapter.getCount() == 0) {
            logger.error("Failed to get adapter or adapter is empty", null);
            // finish() does not return from onCreate, so the analytics event and the back handler
            // below still run on this path.
            finish();
        } else if (cachedAdapter instanceof EmptyMediaList) {
            // Valid image adapter - initialize lists and start slideshow
            imageAdapter = (EmptyMediaList) cachedAdapter;

            items = new ArrayList<>(null);

            ArrayList<String> castFileList = new ArrayList<>();

            // Paths are added in list order, so an index in castFileList refers to the same item
            // as the pager page with that index.
            for (CastFileModel info : items) {
                castFileList.add(info.path);
            }

            // Pass items to presenter
            if (dlnaMode) {
                // DLNA mode appends to the presenter's items, while non-DLNA mode replaces them.
                presenterProvider.getPresenter().addItems(castFileList);
            } else {
                presenterProvider.getPresenter().setItems(castFileList);
            }

            presenterProvider.getPresenter().showAd(new l_2(3));

            // Attach thumbnail adapter
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter();
            thumbnailList.setAdapter(thumbnailAdapter);

            // Set initial playback position
            viewPager.post(new h_2(this, 2));
            if (!dlnaMode) {
                // The starting index goes to the presenter only in non-DLNA mode.
                presenterProvider.getPresenter().setPosition(currentIndex);
            } else {
                if (currentIndex >= 0) {
                    throw new NullPointerException();
                }
            }

            // Setup click listeners for manual controls
            prevButton.setOnClickListener(new DialogActionClickListener(this, 2));
            nextButton.setOnClickListener(new BannerClickListener(this, 2));
            slideProgressView.setOnClickListener(new MultiClickListener(this, 1));

            // Rotate button is hidden in DLNA mode
            rotateButton.setVisibility(dlnaMode ? View.GONE : View.VISIBLE);
            rotateButton.setOnClickListener(new k_2(this, 2));
        } else {
            // A list of any other type is logged with its class name and the activity finishes,
            // leaving imageAdapter null.
            logger.error("Adapter is not CastImageAdapter, got: " + cachedAdapter.getClass().getName(), null);
            finish();
        }

        // Track analytics
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The event records where the cast came from: "DLNA" or "Web".
        params.put("from", dlnaMode ? "DLNA" : "Web");
        tracker.trackEvent("act_start_image_cast", params);

        // Register back button handler
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                finishWithAd();
            }
        });
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Styling
        AppUtils.setNavigationBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);

        // setNavigationBarContrastEnforced exists only from API 29, so older devices just get the
        // color.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // In non-DLNA mode the presenter's showLoading is called each time the activity stops, the
        // same call stopAndFinish makes.
        if (!dlnaMode) {
            presenterProvider.getPresenter().showLoading();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);

        // The navigation bar styling from onPostCreate is applied again every time the window
        // regains focus.
        if (focused) {
            AppUtils.setNavigationBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);

            if (Build.VERSION.SDK_INT >= 29) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
        }
    }

    // ========== Cleanup and Navigation ==========

    /**
     * Clean up UI and finish activity.
     */
    public final void stopAndFinish() {
        // Remove ViewPager callback
        if (this.viewPager != null) {
            // The callback is removed first so that no page-change events reach the presenter
            // during teardown.
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        }

        if (!dlnaMode) {
            presenterProvider.getPresenter().showLoading();
        } else {
            presenterProvider.getPresenter().hideLoading();
        }

        finish();
    }

    /**
     * Show interstitial ad before finishing, when a cast config is present.
     */
    public final void finishWithAd() {
        // Without a renderer config there is no ad and the activity finishes directly. Otherwise
        // the interstitial for "I_CastImageEnd" receives a finish listener wrapping a callback
        // bound to this activity.
        if (PlayerConfigHolder.configs.rendererConfig != null) {
            ActivityFinishCallback closeClickListener = new ActivityFinishCallback(this);
            InterstitialAdController.getInstance().showByProgressMode(
                    this,
                    "I_CastImageEnd",
                    new CastImageFinishListener(closeClickListener)
            );
        } else {
            stopAndFinish();
        }
    }

    @Override
    public final void setSlideProgress(int progress) {
        // Presenter progress is forwarded only once the view exists, so early calls are ignored.
        if (slideProgressView != null) {
            slideProgressView.setProgress(progress);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void dismiss() {
        finishWithAd();
    }

    @Override
    public final void showMuteIcon() {
        // Tells the user the slideshow reached its end.
        Toast.makeText(this, getString(R.string.slideshow_ended), Toast.LENGTH_SHORT).show();

        if (imageAdapter != null) {
            throw new NullPointerException();
        }
    }

    /**
     * Placeholder view holder.
     */
    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter for thumbnail list showing all images in the playlist.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public final int getItemCount() {
            // The count depends on imageAdapter. It returns 0 when no image list was bound, as on
            // the finish paths in onCreate.
            EmptyMediaList adapter = imageAdapter;
            if (adapter != null) {
                throw new NullPointerException();
            }
            return 0;
        }

        @Override
        public final long getItemId(int position) {
            // The image adapter has no item to look up for this position
            if (position >= 0) {
                throw new NullPointerException();
            }
            return position;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_examine_thumb, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            if (position >= 0) {
                throw new NullPointerException();
            }
        }

        /**
         * Regular thumbnail item in the horizontal list.
         */
        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

            /**
             * The highlight overlay view is kept as a field so it can be reached after
             * construction.
             */
            public final View highlightView;

            public ThumbnailViewHolder(@NonNull View itemView) {
                super(itemView);

                ImageView contentView = itemView.findViewById(R.id.iv_content);
                highlightView = itemView.findViewById(R.id.rl_highlight_fg);
            }
        }
    }
}
