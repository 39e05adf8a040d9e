/*
 * Shows a small in-app floating controller while a video player keeps playing audio in the
 * background. It is a singleton driven by Application activity lifecycle callbacks. Each resumed
 * activity gets the floating view added to its own window as a panel, and the view is removed when
 * that activity is destroyed or playback no longer qualifies. attachFloating runs again on every
 * resume and on every BackgroundAudioInfoEvent delivered on the main thread, refreshing the play
 * and pause buttons and the cover image. Gravity, offsets and dock edge are kept on the manager
 * and reapplied each time the layout is rebuilt.
 */
package app.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;
import com.welvelix.thvideoplayer.ui.view.UniformShadowCardBackgroundView;

import org.greenrobot.eventbus.ThreadMode;

import app.capture.VideoPlayerUtils;
import app.download.ui.ClickDispatcher;
import app.download.ui.ClickHandler;
import app.dispatch.ToolbarActionListener;
import org.greenrobot.eventbus.Subscribe;
import app.log.Logger2;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.support.ThumbnailHelper;
import app.task.LifecycleRunnable;
import app.ui.dialog.ActionListener;
import player.config.PlayerConfigHolder;

import model.DownloadItem;
import app.player.model.PlaybackState;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BackgroundAudioFloatingManager {

    public static final Logger2 logger = new Logger2("BgAudioInAppFloating");
    /**
     * The single shared instance. lifecycleCallbacks only take effect once they are registered
     * with the Application.
     */
    public static final BackgroundAudioFloatingManager instance = new BackgroundAudioFloatingManager();

    /**
     * Checked first by attachFloating. While it is false, every attach call detaches instead.
     */
    public boolean enabled;
    @Nullable
    public BackgroundAudioInAppFloatingRootLayout floatingLayout;
    @Nullable
    public ImageView coverImage;
    @Nullable
    public ImageView playButton;
    @Nullable
    public ImageView pauseButton;
    @Nullable
    public ImageView closeButton;
    /**
     * All view references are set together when the layout is inflated and cleared together by
     * detachFloating.
     */
    @Nullable
    public View dockedView;
    public int posX;
    /**
     * Stays false until the first attach seeds gravity, posX and posY from dimension resources.
     * After that the stored values are reused for every new window.
     */
    public boolean positioned;
    /**
     * The activity currently resumed, cleared on its pause. Event-driven refreshes only ever
     * target this activity.
     */
    @Nullable
    public Activity resumedActivity;
    /**
     * The activity whose window hosts floatingLayout. Removal must go through this activity's
     * WindowManager.
     */
    @Nullable
    public Activity attachedActivity;
    /**
     * Key of the video whose cover was last loaded, in the form index:id:title. It lets
     * attachFloating skip reloading the same cover.
     */
    @Nullable
    public String lastKey;
    public int gravity = 8388659;
    public int posY = -1;
    /**
     * 1 and 2 restore the left- and right-edge docked backgrounds and arrows. Any other value
     * shows the expanded content.
     */
    public int dockEdge = 0;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Each resume moves the floating view to the new front activity, because a panel
            // window is tied to its host's window token.
            BackgroundAudioFloatingManager.this.resumedActivity = activity;
            BackgroundAudioFloatingManager.this.attachFloating(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            BackgroundAudioFloatingManager manager = BackgroundAudioFloatingManager.this;
            // Compared by identity, so a pause of some other activity leaves the recorded one in
            // place.
            if (manager.resumedActivity == activity) {
                manager.resumedActivity = null;
            }

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            BackgroundAudioFloatingManager manager = BackgroundAudioFloatingManager.this;
            // Removes the view while its host's window still exists. Destruction of other
            // activities is ignored.
            if (manager.floatingLayout != null && manager.attachedActivity == activity) {
                manager.detachFloating();
            }

        }
    };

    /**
     * Shows exactly one button, play while the controller is paused and pause otherwise. Both are
     * hidden when there is no live background controller. Nothing happens until attachFloating has
     * found the buttons.
     */
    public final void updateButtons(@Nullable VideoPlayerController controller) {
        if (this.playButton != null && this.pauseButton != null) {
            if (controller != null && !controller.destroyed && controller.inBackground) {
                boolean isPaused = controller.playbackState == PlaybackState.Pause;
                this.playButton.setVisibility(isPaused ? View.VISIBLE : View.GONE);
                this.pauseButton.setVisibility(isPaused ? View.GONE : View.VISIBLE);
            } else {
                this.playButton.setVisibility(View.GONE);
                this.pauseButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Removes the view from its host window if it is still added, then drops every view reference
     * so that the next attach inflates a fresh layout. Clearing lastKey forces the next attach to
     * reload the cover.
     */
    public final void detachFloating() {
        this.lastKey = null;
        View floatingLayout = this.floatingLayout;
        if (floatingLayout != null) {
            if (floatingLayout.getParent() != null) {
                Activity attachedActivity = this.attachedActivity;
                if (attachedActivity != null) {
                    try {
                        // removeView throws IllegalArgumentException when the window manager no
                        // longer holds the view. The exception is logged and teardown continues.
                        attachedActivity.getWindowManager().removeView(this.floatingLayout);
                    } catch (IllegalArgumentException e) {
                        logger.warnWithException("detachFloating: removeView", e);
                    }
                }
            }

            this.floatingLayout = null;
            this.attachedActivity = null;
        }

        this.coverImage = null;
        this.playButton = null;
        this.pauseButton = null;
        this.closeButton = null;
        this.dockedView = null;
    }

    /**
     * Attaches or refreshes the floating view only when all of these hold: the feature is enabled,
     * the activity is not finishing, the controller is playing in the background, and the activity
     * is not the player's own activity class. Any failed check falls through to detachFloating.
     */
    public final void attachFloating(@NonNull final Activity activity) {
        if (this.enabled && !activity.isFinishing()) {
            VideoPlayerController playerController = AppConfigProvider.getInstance().controller;
            if (playerController != null && playerController.inBackground) {
                Class playerActivityClass = AppConfigProvider.getInstance().activityClass;
                if (playerActivityClass == null || playerActivityClass != activity.getClass()) {
                    // Without a window token the panel cannot be added yet. Creation is skipped,
                    // but buttons and cover are still refreshed and nothing is detached.
                    if (activity.getWindow() != null && activity.getWindow().getDecorView().getWindowToken() != null) {
                        // The layout is rebuilt when there is none, when it belongs to another
                        // activity, or when it has left its window. Otherwise the existing view is
                        // reused as is.
                        if (this.floatingLayout == null || this.attachedActivity != activity || this.floatingLayout.getParent() == null) {
                            this.detachFloating();
                            // Inflated with no parent, because it is added as its own window
                            // rather than into a view hierarchy.
                            this.floatingLayout = (BackgroundAudioInAppFloatingRootLayout) LayoutInflater.from(activity).inflate(R.layout.th_background_audio_in_app_floating, null, false);
                            LinearLayout contentLayout = this.floatingLayout.findViewById(R.id.ll_background_audio_floating_content);
                            CardView floatCard = this.floatingLayout.findViewById(R.id.card_background_audio_floating);
                            UniformShadowCardBackgroundView shadowBackgroundView = this.floatingLayout.findViewById(R.id.view_background_audio_floating_shadow);
                            CardView thumbnailBgCard = this.floatingLayout.findViewById(R.id.card_background_audio_floating_thumbnail_bg);
                            ImageView thumbnailNoteView = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_thumbnail_note);
                            this.coverImage = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_cover);
                            this.playButton = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_play);
                            this.pauseButton = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_pause);
                            this.closeButton = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_close);
                            this.dockedView = this.floatingLayout.findViewById(R.id.fl_background_audio_floating_docked);
                            ImageView dockedArrowImage = this.floatingLayout.findViewById(R.id.iv_background_audio_floating_dock_arrow);
                            // Gives the layout this activity's window manager so that drags can
                            // move this window.
                            this.floatingLayout.setWindowManagerForDrag(activity.getWindowManager());
                            int edgeMarginPx = activity.getResources().getDimensionPixelSize(R.dimen.th_background_audio_in_app_floating_margin_end);
                            int paddingTop = activity.getResources().getDimensionPixelSize(R.dimen.th_background_audio_in_app_floating_margin_top);
                            this.floatingLayout.setDefaultExpandedEdgeMarginPx(edgeMarginPx);
                            this.floatingLayout.setOnFloatingLayoutStateChangeListener(new com.ironsource.sdk.controller.d0_2(this, 2));

                            if (this.coverImage != null) {
                                this.coverImage.setOnClickListener(new ActionListener(activity, 1));
                            }

                            if (this.playButton != null) {
                                this.playButton.setOnClickListener(new ClickHandler(this, 2));
                            }

                            if (this.pauseButton != null) {
                                this.pauseButton.setOnClickListener(new ClickDispatcher(this, 2));
                            }

                            if (this.closeButton != null) {
                                this.closeButton.setOnClickListener(new ToolbarActionListener(this, 3));
                            }

                            // A panel window that never takes input focus, so key and IME input
                            // stay with the activity. It is laid out in screen coordinates with a
                            // translucent pixel format.
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                    -2,
                                    -2,
                                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN),
                                    PixelFormat.TRANSLUCENT);
                            // The panel type needs the host activity's window token, which was
                            // checked to be non-null above.
                            params.token = activity.getWindow().getDecorView().getWindowToken();
                            // The first placement uses the end and top margin dimensions and
                            // resets the dock edge to 0. Later placements reuse the saved gravity
                            // and offsets.
                            if (this.positioned) {
                                params.gravity = this.gravity;
                                params.x = this.posX;
                                params.y = this.posY;
                            } else {
                                params.gravity = 8388659;
                                params.x = edgeMarginPx;
                                params.y = paddingTop;
                                this.gravity = 8388659;
                                this.posX = edgeMarginPx;
                                this.posY = paddingTop;
                                this.dockEdge = 0;
                                this.positioned = true;
                            }
                            this.attachedActivity = activity;
                            activity.getWindowManager().addView(this.floatingLayout, params);
                            // The saved dock state is restored only when the layout exposes all
                            // three dock views. For edges 1 and 2, the edge's background and arrow
                            // are set, the expanded content is hidden and the docked container is
                            // shown.
                            int savedDockEdge = this.dockEdge;
                            if (this.floatingLayout.expandedContent != null && this.floatingLayout.dockedContainer != null && this.floatingLayout.dockArrowImage != null) {
                                this.floatingLayout.dockEdge = savedDockEdge;
                                if (savedDockEdge == 2) {
                                    this.floatingLayout.dockedContainer.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_right);
                                    this.floatingLayout.dockArrowImage.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_left);
                                    this.floatingLayout.prepareDocking();
                                    this.floatingLayout.expandedContent.setVisibility(View.GONE);
                                    this.floatingLayout.setDockEdge(2);
                                    this.floatingLayout.applyDockLayout();
                                    this.floatingLayout.dockedContainer.setVisibility(View.VISIBLE);
                                } else if (savedDockEdge == 1) {
                                    this.floatingLayout.dockedContainer.setBackgroundResource(R.drawable.th_background_audio_in_app_floating_dock_bg_left);
                                    this.floatingLayout.dockArrowImage.setImageResource(R.drawable.ic_vector_background_audio_in_app_floating_dock_arrow_right);
                                    this.floatingLayout.prepareDocking();
                                    this.floatingLayout.expandedContent.setVisibility(View.GONE);
                                    this.floatingLayout.setDockEdge(1);
                                    this.floatingLayout.applyDockLayout();
                                    this.floatingLayout.dockedContainer.setVisibility(View.VISIBLE);
                                } else {
                                    // Not docked: the docked container is hidden and the expanded
                                    // content is shown.
                                    this.floatingLayout.dockEdge = 0;
                                    this.floatingLayout.dockedContainer.setVisibility(View.GONE);
                                    this.floatingLayout.applyDockLayout();
                                    this.floatingLayout.prepareDocking();
                                    this.floatingLayout.expandedContent.setVisibility(View.VISIBLE);
                                }
                            }

                            // Posted to the view's queue so that it runs on a later main-thread
                            // pass, after addView has returned.
                            this.floatingLayout.post(new LifecycleRunnable(this.floatingLayout, 4));
                        }
                    }

                    // Runs for both new and reused views, so button state stays current on every
                    // resume or event.
                    VideoPlayerController controller = AppConfigProvider.getInstance().controller;
                    this.updateButtons(controller);
                    if (controller != null && !controller.destroyed && controller.inBackground && this.coverImage != null) {
                        String key = null;
                        int index = controller.currentIndex;
                        DownloadItem video = null;
                        if (controller.videoAdapter != null && index >= 0 && index < controller.videoAdapter.getCount()) {
                            video = VideoPlayerUtils.createVideoItem(controller.videoAdapter, index);
                        }

                        if (video != null) {
                            // For example, index 3 of a video with id 42 titled Song gives
                            // 3:42:Song. If the key is unchanged, the thumbnail is not loaded
                            // again.
                            key = index + ":" + video.id + ":" + video.title;
                        }

                        // With no current video, lastKey is cleared so the next valid video always
                        // reloads its cover.
                        if (key == null) {
                            this.lastKey = null;
                        } else if (key.equals(this.lastKey)) {

                        } else {
                            this.lastKey = key;
                            if (this.coverImage == null) {

                            } else {
                                video = null;
                                if (controller.videoAdapter != null) {
                                    index = controller.currentIndex;
                                    if (index >= 0 && index < controller.videoAdapter.getCount()) {
                                        video = VideoPlayerUtils.createVideoItem(controller.videoAdapter, index);
                                    }
                                }

                                // Thumbnails load only when PlayerConfigHolder has a cache
                                // configuration. Otherwise the key is still recorded and the cover
                                // stays as it is.
                                if (video != null && PlayerConfigHolder.configs.cacheConfig != null) {
                                    ThumbnailHelper.loadThumbnail(activity, video, this.coverImage);
                                }

                            }
                        }
                    }
                    return;
                }
            }
        }
        // Reached only when one of the checks above fails.
        this.detachFloating();
    }

    /**
     * Main-thread event subscriber that refreshes the floating view in the resumed activity. It
     * does nothing while no activity is resumed.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onBackgroundAudioPlayInfoUpdate(BackgroundAudioInfoEvent event) {

        Activity activity = this.resumedActivity;
        if (activity != null) {
            this.attachFloating(activity);
        }
    }
}
