/*
 * Shows video playback in an overlay window added through WindowManager, sized from the video's
 * aspect ratio and a size mode and kept inside the screen. A caller sets launchParams, then calls
 * loadPlaylist or startPlayback to build or update the play manager and its controller, then
 * showWindow to add the view. showWindow attaches callbacks only when a manager already exists, so
 * the playback setup has to come first. The player controller is shared through AppConfigProvider:
 * startPlayback reuses one stored there, and destroy either leaves it for background play or for
 * an activity taking over, or pauses and destroys it. A-B loop points and the play queue pass
 * between window and activity through AdapterCache keys that returnToActivity writes and
 * startPlayback reads back.
 */
package app.player.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.impl.a9_2;
import com.welvelix.thvideoplayer.model.UriData;

import analytics.AnalyticsTracker;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;
import evtanex.FloatingWindowHolder;
import evtanex.LaunchParams;
import app.log.Logger2;
import player.config.PlayerConfigStore;
import app.player.model.PlaybackState;
import playermodel.PlaylistParams;
import app.player.model.RepeatMode;
import app.player.model.VideoSize;
import app.playlist.MediaList;
import app.playlist.UriMediaList;
import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.videoplayer.PlayQueue;

import java.util.ArrayList;
import java.util.Collections;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class FloatingWindowView extends FrameLayout {
    public static final Logger2 LOG = new Logger2("FloatingWindowView");
    public final Context context;
    /**
     * Size preset read by calculateDimen and applyMinimumWidth; the constructor starts it at
     * Medium.
     */
    public VideoSize sizeMode;
    /**
     * Screen size in pixels, read at construction and again on each configuration change; the
     * clamp methods and the size caps use it.
     */
    public int screenWidth;
    public int screenHeight;
    public final WindowManager windowManager;
    /**
     * Owns the player controller and the widget for this window; null before startPlayback creates
     * it and after destroy releases it.
     */
    public EvtaNexPlayManager mVideoPlayManager;
    public MediaList adapter;
    public LaunchParams launchParams;
    /**
     * Created in showWindow; its x and y are the origin the clamp methods keep on screen.
     */
    public WindowManager.LayoutParams mLayoutParams;
    /**
     * Video dimensions in pixels; zero in either means unknown, which calculateDimen answers with
     * a 16:9 default and the fitting methods skip.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Bundle given to startPlayback and later set on the shared controller; loadPlaylist passes
     * this field on, not the bundle in its own parameters.
     */
    public Bundle extras;
    /**
     * Window size in pixels, set by calculateDimen and adjusted by the fitting methods.
     */
    public int viewWidth;
    public int viewHeight;
    public final View rootView;
    /**
     * Passed to each VideoPlayer that startPlayback creates.
     */
    public boolean useSurface = true;
    public boolean draggable = true;
    public boolean fromFullScreen;

    public FloatingWindowView(Context context) {
        super(context);
        this.context = context;
        // Inflates the layout into this view; startPlayback later looks up the video container
        // R.id.fw_rl_video_view inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.th_floating_window_layout, this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        sizeMode = VideoSize.Medium;
        Point size = AppUtils.getScreenSize(context);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Keeps the origin within 0..screenWidth-viewWidth and 0..screenHeight-viewHeight. The upper
     * bound is applied last, so a window larger than the screen ends with a negative origin.
     * Example: screen 1080 wide, view 600, x 700 becomes 480. Needs mLayoutParams to be set.
     */
    public static void clampPosition(FloatingWindowView view) {
        WindowManager.LayoutParams params = view.mLayoutParams;
        if (params.x < 0) {
            params.x = 0;
        }
        if (params.x > view.screenWidth - view.viewWidth) {
            params.x = view.screenWidth - view.viewWidth;
        }
        if (params.y < 0) {
            params.y = 0;
        }
        if (params.y > view.screenHeight - view.viewHeight) {
            params.y = view.screenHeight - view.viewHeight;
        }
    }

    // Portrait videos get a minimum width depending on the size mode.
    public static void applyMinimumWidth(FloatingWindowView view) {
        // Only portrait videos (width < height) change, and the new height keeps the video's
        // ratio. Example at density 2 with Medium: a 720x1280 video with viewWidth 300 is below
        // 360, so width becomes 360 and height 360*1280/720 = 640. Landscape or unknown sizes are
        // left as they are.
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            if (view.sizeMode == VideoSize.Small && view.viewWidth < DimenUtils.dpToPx(165.0F)) {
                if (view.videoWidth < view.videoHeight) {
                    view.viewWidth = DimenUtils.dpToPx(165.0F);
                    view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / view.videoWidth));
                }
            }
            if (view.sizeMode == VideoSize.Medium && view.viewWidth < DimenUtils.dpToPx(180.0F)) {
                if (view.videoWidth < view.videoHeight) {
                    view.viewWidth = DimenUtils.dpToPx(180.0F);
                    view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / view.videoWidth));
                }
            }
            if (view.sizeMode == VideoSize.Large && view.viewWidth < DimenUtils.dpToPx(210.0F)) {
                if (view.videoWidth < view.videoHeight) {
                    view.viewWidth = DimenUtils.dpToPx(210.0F);
                    view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / view.videoWidth));
                }
            }
        }
    }

    // Enforces a minimum size, then shrinks the window so it fits on the screen, keeping the aspect ratio.
    public static void fitToScreen(FloatingWindowView view) {
        // Skipped when the video size is unknown, since the ratio needs both dimensions.
        if (view.videoWidth != 0 && view.videoHeight != 0) {
            float aspectRatio = (float) view.videoWidth / view.videoHeight;
            int minWidth = DimenUtils.dpToPx(220.0F);
            int minHeight = DimenUtils.dpToPx(120.0F);
            // Portrait and square videos get a 220dp minimum width, landscape ones a 120dp minimum
            // height, each scaling the other side by the video ratio. Example at density 2: a
            // 1920x1080 video with viewHeight 200 gets height 240 and width (int)(240*1.777) =
            // 426.
            if (view.videoWidth <= view.videoHeight) {
                if (view.viewWidth < minWidth) {
                    view.viewWidth = minWidth;
                    view.viewHeight = (int) (minWidth * ((float) view.videoHeight / view.videoWidth));
                }
            } else if (view.viewHeight < minHeight) {
                view.viewHeight = minHeight;
                view.viewWidth = (int) (minHeight * aspectRatio);
            }
            // Height is capped first and width second, so a window that is still too wide after
            // the height cap is scaled again from the screen width and then fits both bounds.
            if (view.viewHeight > view.screenHeight) {
                view.viewHeight = view.screenHeight;
                view.viewWidth = (int) (view.screenHeight * aspectRatio);
            }
            if (view.viewWidth > view.screenWidth) {
                view.viewWidth = view.screenWidth;
                view.viewHeight = (int) (view.screenWidth / aspectRatio);
            }
        }
    }

    /**
     * 初始化WindowManager.LayoutParams
     *
     * @return：WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams getFloatLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26 on; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Not focusable and not touch modal: the window takes no key focus and touches outside it
        // reach the windows behind; LAYOUT_NO_LIMITS lets it sit partly off screen.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        params.flags = flags;

        params.dimAmount = 0f;
        params.format = PixelFormat.TRANSLUCENT;

        // Sets viewWidth and viewHeight from the current video size before they are copied into
        // the window size.
        calculateDimen();
        params.width = viewWidth;
        params.height = viewHeight;
        params.gravity = Gravity.START | Gravity.TOP;

        // Starts 30dp from the left with the bottom edge 30dp above the screen bottom. Example at
        // density 2 on a 2340px-high screen with height 337: y = 2340 - 337 - 60 = 1943.
        params.x = DimenUtils.dpToPx(30);
        params.y = AppUtils.getScreenSize(context).y - params.height - DimenUtils.dpToPx(30);
        return params;
    }

    /**
     * Sizes the window from the video ratio and sizeMode. Landscape sets width (400, 300 or 200dp
     * for Large, Medium, other) capped at screen width and derives height; portrait sets height
     * (350, 300 or 250dp) capped at screen height and derives width; square uses one value for
     * both, capped at screen height. Example at density 2, Medium, 1920x1080 video on a 1080-wide
     * screen: width min(1080, 600) = 600, height (int)(600/1.777) = 337.
     */
    public final void calculateDimen() {

        LOG.debug("mScreenWidth in calculateDimen: " + screenWidth);

        // An unknown video size falls back to 300 by 168.75dp, a 16:9 box.
        if (videoWidth == 0 || videoHeight == 0) {

            viewWidth = DimenUtils.dpToPx(300);
            viewHeight = DimenUtils.dpToPx(168.75f);
            return;
        }

        float aspectRatio = videoWidth * 1.0f / videoHeight;

        {
            if (aspectRatio > 1) {

                if(sizeMode == VideoSize.Large){
                    viewWidth = Math.min(screenWidth, DimenUtils.dpToPx(400));
                }else if(sizeMode == VideoSize.Medium){
                    viewWidth = Math.min(screenWidth, DimenUtils.dpToPx(300));
                }else {
                    viewWidth = Math.min(screenWidth, DimenUtils.dpToPx(200));
                }

                viewHeight = (int)(viewWidth / aspectRatio);
            } else if (aspectRatio < 1) {

                if(sizeMode == VideoSize.Large){
                    viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(350));
                }else if(sizeMode == VideoSize.Medium){
                    viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(300));
                }else {
                    viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(250));
                }

                viewWidth = (int)(viewHeight * aspectRatio);
            } else {

                if(sizeMode == VideoSize.Large){
                    viewWidth = viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(300));
                }else if(sizeMode == VideoSize.Medium){
                    viewWidth = viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(250));
                }else {
                    viewWidth = viewHeight = Math.min(screenHeight, DimenUtils.dpToPx(200));
                }
            }
        }

    }

    /**
     * Hands playback back to launchParams.targetActivity: saves state for it, starts it, then
     * tears down the window while keeping the controller alive. Does nothing when no play manager
     * exists.
     */
    public void returnToActivity() {
        if (mVideoPlayManager == null) {

            return;
        }

        // The play queue and A-B loop points go into AdapterCache under the keys that
        // startPlayback reads when a window is built again.
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        PlayQueue playQueue = controller != null ? controller.playlistController : null;
        AdapterCache.getInstance().put(playQueue, "playing_index_manager");

        EvtaNexWidgetController widget = mVideoPlayManager.widget;
        if (widget != null) {
            long loopStartMs = widget.loopStartMs;
            long loopEndMs = widget.loopEndMs;
            AdapterCache.getInstance().put(loopStartMs, "ab_loop_point_a");
            AdapterCache.getInstance().put(loopEndMs, "ab_loop_point_b");

        }

        // launchParams must be set here; its extras are copied in before the playback extras
        // below, so those keys win on a clash.
        Intent intent = new Intent(context, launchParams.targetActivity);

        String msg = "Activity is: " + launchParams.targetActivity;
        LOG.debug(msg);

        if (launchParams.extras != null) {
            intent.putExtras(launchParams.extras);
        }

        intent.putExtra("from_floating_window", true);
        VideoPlayerController playerController = mVideoPlayManager.player;
        int currentIndex = playerController != null ? playerController.currentIndex : 0;
        intent.putExtra("current_index", currentIndex);
        // current_id carries getCurrentId, which is the MediaList duration of the current item, 0
        // without a manager or -1 when the index is out of range.
        long currentId = getCurrentId();
        intent.putExtra("current_id", currentId);

        long sleepTimerTrigger = playerController != null ? playerController.sleepTimerTriggerMillis : -1L;
        int sleepTimerDuration = playerController != null ? playerController.sleepTimerDuration : -1;
        boolean sleepTimerRunning;
        // With a controller the timer counts as running when a trigger time is set or the duration
        // is non-negative; without one the manager's volumeMuted field is used, which
        // startPlayback fills with the launch sleep-timer flag.
        if (playerController != null) {
            sleepTimerRunning = playerController.sleepTimerTriggerMillis > 0L || playerController.sleepTimerDuration >= 0;
        } else {
            sleepTimerRunning = mVideoPlayManager.volumeMuted;
        }
        intent.putExtra("sleep_timer_trigger_at", sleepTimerTrigger);
        intent.putExtra("sleep_timer_duration", sleepTimerDuration);
        intent.putExtra("sleep_timer_enabled", sleepTimerRunning);

        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, and
        // the field is typed only as Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        // Set before destroy so that destroy detaches the manager but neither pauses nor destroys
        // the controller, leaving it for the activity.
        mVideoPlayManager.seekPending = true;

        destroy();

        // Cleared last; showWindow sets this flag to true.
        PlayerConfigStore.configPrefs.putBoolean(context, "is_showing_floating_window", false);
    }

    /**
     * Returns -1 without a manager and 0 when the manager has no controller.
     */
    public int getCurrentVideoIndex() {
        if (mVideoPlayManager == null) {
            return -1;
        }
        VideoPlayerController controller = mVideoPlayManager.player;
        if (controller != null) {
            return controller.currentIndex;
        }
        return 0;
    }

    /**
     * Same bounds and order as clampPosition, applied to this instance; onConfigurationChanged
     * calls it after reading the new screen size.
     */
    public final void clampToScreen() {
        if (this.mLayoutParams.x < 0) {
            this.mLayoutParams.x = 0;
        }

        if (this.mLayoutParams.x > this.screenWidth - this.viewWidth) {
            this.mLayoutParams.x = this.screenWidth - this.viewWidth;
        }

        if (this.mLayoutParams.y < 0) {
            this.mLayoutParams.y = 0;
        }

        if (this.mLayoutParams.y > this.screenHeight - this.viewHeight) {
            this.mLayoutParams.y = this.screenHeight - this.viewHeight;
        }

    }

    /**
     * Tears down in order: callbacks off the controller, view out of WindowManager, then the
     * manager released. mVideoPlayManager is nulled at the end, so a repeated call finds no
     * manager and the volume receiver is not unregistered twice.
     */
    public final void destroy() {

        // Detach the play manager's callbacks from the controller.
        EvtaNexPlayManager manager = mVideoPlayManager;
        if (manager != null) {
            VideoPlayerController controller = manager.player;
            if (controller == null) {
                EvtaNexPlayManager.LOG.error("unregisterCallback: Controller is null", null);
            } else {
                controller.removeUIPageCallback(manager);
                manager.player.removePlaybackLifecycleCallback(manager);
                EvtaNexPlayManager.LOG.debug("unregisterCallback: Callbacks removed from Controller");
            }
        }

        // removeView is only valid for an attached view, and the holder is cleared only when this
        // view was actually removed.
        if (windowManager != null && isAttachedToWindow()) {
            windowManager.removeView(this);
            FloatingWindowHolder.instance = null;
        }

        // Release the play manager; the controller is kept for background play or a handover, otherwise destroyed.
        if (mVideoPlayManager != null) {
            EvtaNexPlayManager releasing = mVideoPlayManager;
            Handler handler = releasing.mainHandler;
            // Stops the progress and auto-hide tasks so they do not run against the released
            // manager.
            handler.removeCallbacks(releasing.progressTicker);
            handler.removeCallbacks(releasing.hideControlsTask);
            EvtaNexWidgetController widget = releasing.widget;
            if (widget != null) {
                // Matches the registerReceiver call in startPlayback.
                widget.context.unregisterReceiver(widget.volumeReceiver);
            }
            VideoPlayerController controller = releasing.player;
            if (controller != null) {
                controller.removeUIPageCallback(releasing);
                releasing.player.removePlaybackLifecycleCallback(releasing);
                // seekPending is set by returnToActivity; the controller then belongs to the
                // activity and keeps running.
                if (releasing.seekPending) {
                    EvtaNexPlayManager.LOG.debug("destroy: Controller transferred to another Manager, skip destroy");
                } else {
                    VideoPlayerController current = releasing.player;
                    // With background play the controller stays in AppConfigProvider, where the
                    // next startPlayback picks it up; otherwise it is paused, destroyed and the
                    // provider released.
                    if (current.inBackground) {
                        AppConfigProvider holder = AppConfigProvider.getInstance();
                        if ((holder.controller = releasing.player) == null) {
                            holder.activityClass = null;
                        }
                        EvtaNexPlayManager.LOG.debug("destroy: Background play enabled, unregister only (Controller put into Holder)");
                    } else {
                        try {
                            // A failed pause is logged and the controller is still destroyed.
                            current.pausePlayback(true, false);
                        } catch (Exception e) {
                            EvtaNexPlayManager.LOG.error("destroy: Error pausing controller", e);
                        }
                        releasing.player.destroy();
                        AppConfigProvider.getInstance().release();
                        EvtaNexPlayManager.LOG.debug("destroy: Background play not enabled, Controller destroyed and taken from Holder");
                    }
                }
                // The manager drops its controller reference in every branch.
                releasing.player = null;
            }
            mVideoPlayManager = null;
        }

    }

    public final MediaList getAdapter() {
        return this.adapter;
    }

    /**
     * Reads the URI list under url_data_list, or wraps a single url_data item in a list. Missing
     * extras or data destroy the window and return false; a negative index becomes 0.
     */
    public boolean loadPlaylist(final PlaylistParams params) {
        final Bundle b = params.extras;
        int index = params.index;
        if(b == null){
            destroy();
            LOG.debug("No intentExtrasBundle set");
            return false;
        }

        ArrayList<UriData> dataList = b.getParcelableArrayList("url_data_list");
        if (dataList == null || dataList.isEmpty()) {
            UriData uriData = b.getParcelable("url_data");
            if (uriData != null) {
                dataList = new ArrayList<>(Collections.singletonList(uriData));
            }
        }
        if(dataList == null || dataList.isEmpty()){
            destroy();
            LOG.debug("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            return false;
        }

        int targetIdx = index >= 0 ? index : 0;
        MediaList currentAdapter = getAdapter();

        // With a window already playing, the new list replaces the items of the existing adapter
        // in place (the adapter must be a UriMediaList) and the controller plays the target;
        // otherwise startPlayback builds everything, passing the field extras.
        if (currentAdapter != null && this.mVideoPlayManager != null) {
            ((UriMediaList) getAdapter()).items = dataList;
            // Clear the A-B loop when moving to another video, then play the target index.
            EvtaNexPlayManager manager = mVideoPlayManager;
            if (manager != null) {
                EvtaNexWidgetController widget = manager.widget;
                if (widget != null) {
                    VideoPlayerController controller = manager.player;
                    int previousIndex = controller != null ? controller.currentIndex : -1;
                    // Only a real switch clears the loop; the -1 values also go to AdapterCache,
                    // so the restore check in startPlayback (both >= 0) will not bring the old
                    // points back.
                    if (previousIndex >= 0 && previousIndex != targetIdx) {
                        Long cleared = -1L;
                        widget.loopStartMs = -1L;
                        widget.loopEndMs = -1L;
                        AdapterCache.getInstance().put(cleared, "ab_loop_point_a");
                        AdapterCache.getInstance().put(cleared, "ab_loop_point_b");
                        EvtaNexWidgetController.LOG.debug("AB loop cleared in floating window");
                        EvtaNexPlayManager.LOG.debug("Video switched from index " + previousIndex + " to " + targetIdx + ", AB loop cleared");
                    }
                }
                VideoPlayerController controller = manager.player;
                if (controller != null) {
                    controller.playIndex(targetIdx);
                }
            }
            return true;
        }
        return this.startPlayback(new UriMediaList(dataList), this.extras, targetIdx);
    }

    /**
     * adapter and extras are set before any check, so they change even when false is returned. A
     * negative index or an empty list destroys the window and returns false.
     */
    public final boolean startPlayback(@NonNull MediaList dataList, Bundle extras, int targetIdx) {
        this.adapter = dataList;
        this.extras = extras;

        if(targetIdx < 0){
            destroy();
            return false;
        }

        int count = dataList.getCount();
        if (count > 0) {
            // First call builds the widget controller and the play manager; later calls only point
            // the existing controller at the new list.
            if(this.mVideoPlayManager == null){
                EvtaNexWidgetController callbacks = new EvtaNexWidgetController(context, this);
                RepeatMode mode = PlayerConfigStore.getRepeatMode(context);
                AdapterCache.getInstance().get("playing_index_manager");
                Long loopStartMs = (Long) AdapterCache.getInstance().get("ab_loop_point_a");
                Long loopEndMs = (Long) AdapterCache.getInstance().get("ab_loop_point_b");
                // Restores the A-B points saved by returnToActivity; a missing entry or the -1 of
                // a cleared loop leaves the loop off.
                if (loopStartMs != null && loopEndMs != null && loopStartMs >= 0L && loopEndMs >= 0L) {
                    long startLong = loopStartMs.longValue();
                    long endLong = loopEndMs.longValue();
                    callbacks.loopStartMs = startLong;
                    callbacks.loopEndMs = endLong;
                    EvtaNexWidgetController.LOG.debug("AB loop set in floating window: A=" + startLong + "ms, B=" + endLong + "ms");

                    LOG.debug("Restored AB loop in floating window: A=" + loopStartMs + "ms, B=" + loopEndMs + "ms");
                }
                mVideoPlayManager = new EvtaNexPlayManager(context);
                RelativeLayout videoViewRoot = (RelativeLayout) this.findViewById(R.id.fw_rl_video_view);

                // Reuse the controller kept in the holder, or create and store a new one.
                EvtaNexPlayManager manager = mVideoPlayManager;
                boolean surface = this.useSurface;
                Context managerContext = manager.appContext;
                // Reusing the controller from AppConfigProvider carries its playback state over;
                // its old local player loses its callback and a new VideoPlayer is bound into this
                // window's video container.
                if ((manager.player = AppConfigProvider.getInstance().controller) != null) {
                    EvtaNexPlayManager.LOG.debug("init: Reusing Controller from Holder");
                    app.videoplayer.VideoPlayer oldPlayer = manager.player.localPlayer;
                    if (oldPlayer != null) {
                        EvtaNexPlayManager.LOG.debug("init: Releasing old LocalVideoPlayer before creating new one for floating window");
                        oldPlayer.setCallback(null);
                    }
                    manager.player.bindPlayers(new app.videoplayer.VideoPlayer(managerContext, videoViewRoot, surface), null);
                } else {
                    EvtaNexPlayManager.LOG.debug("init: No Controller in Holder, creating new one");
                    (manager.player = new VideoPlayerController(managerContext)).bindPlayers(new app.videoplayer.VideoPlayer(managerContext, videoViewRoot, surface), null);
                    AppConfigProvider holder = AppConfigProvider.getInstance();
                    if ((holder.controller = manager.player) == null) {
                        holder.activityClass = null;
                    }
                }

                // Set up the widget and listen for volume changes.
                manager.widget = callbacks;
                callbacks.enlargeToggle = manager.enlargeToggle;
                callbacks.initViews();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                // The receiver registered here is unregistered in destroy.
                callbacks.context.registerReceiver(callbacks.volumeReceiver, filter);
                View widgetView = callbacks.rootView;
                if (widgetView != null) {
                    widgetView.post(new a9_2(callbacks, 1));
                }

                // WindowCallbacks gives the manager a handle back to this view.
                mVideoPlayManager.windowHandle = new WindowCallbacks(context, this);
                VideoPlayerController controller = mVideoPlayManager.player;
                if (controller != null) {
                    controller.setRepeatMode(mode);
                }
                if (controller != null) {
                    controller.setAdapter(this.adapter);
                }
                int itemCount = this.adapter.getCount();

                // Queue index and count and the controller index are set before playIndex runs
                // below, keeping the queue in step with the new list.
                if (controller != null) {
                    PlayQueue playQueue = controller.playlistController;
                    if (playQueue != null) {
                        playQueue.currentIndex = targetIdx;
                        playQueue.setCount(itemCount);
                    }
                    controller.currentIndex = targetIdx;
                }
                EvtaNexWidgetController widget = mVideoPlayManager.widget;
                if (widget != null) {
                    widget.updateNavButtons();
                }

                // Sleep-timer state comes from launchParams: resultCode is the duration, timestamp
                // the trigger time and finished whether it is on, so launchParams must be set
                // before the first call.
                int sleepDuration = launchParams.resultCode;
                long sleepTriggerAt = launchParams.timestamp;
                boolean sleepTimerOn = mVideoPlayManager.volumeMuted = this.launchParams.finished;
                if (controller != null) {
                    if (sleepTimerOn) {
                        controller.setSleepTimerDuration(sleepDuration);
                        mVideoPlayManager.player.setSleepTimerTriggerAtMillis(sleepTriggerAt);
                    }else {
                        controller.resetSleepTimer();
                    }
                }
            }else {
                VideoPlayerController controller = mVideoPlayManager.player;
                if (controller != null) {
                    controller.setAdapter(dataList);
                }
                if (controller != null) {
                    PlayQueue playQueue = controller.playlistController;
                    if (playQueue != null) {
                        playQueue.currentIndex = targetIdx;
                        playQueue.setCount(count);
                    }
                    controller.currentIndex = targetIdx;
                }
                EvtaNexWidgetController widget = mVideoPlayManager.widget;
                if (widget != null) {
                    widget.updateNavButtons();
                }
            }

            if (mVideoPlayManager == null) {
                LOG.error("Init floating window view but mVideoPlayManager == null", null);
                return false;
            }
            // Clear the A-B loop when moving to another video, then play the target index.
            EvtaNexPlayManager manager = mVideoPlayManager;
            if (manager != null) {
                EvtaNexWidgetController widget = manager.widget;
                if (widget != null) {
                    VideoPlayerController controller = manager.player;
                    int previousIndex = controller != null ? controller.currentIndex : -1;
                    if (previousIndex >= 0 && previousIndex != targetIdx) {
                        Long cleared = -1L;
                        widget.loopStartMs = -1L;
                        widget.loopEndMs = -1L;
                        AdapterCache.getInstance().put(cleared, "ab_loop_point_a");
                        AdapterCache.getInstance().put(cleared, "ab_loop_point_b");
                        EvtaNexWidgetController.LOG.debug("AB loop cleared in floating window");
                        EvtaNexPlayManager.LOG.debug("Video switched from index " + previousIndex + " to " + targetIdx + ", AB loop cleared");
                    }
                }
                VideoPlayerController controller = manager.player;
                if (controller != null) {
                    controller.playIndex(targetIdx);
                }
            }
            // Shows the playback widget; the window itself appears only when showWindow adds it.
            if (mVideoPlayManager != null) {
                mVideoPlayManager.showWidget(true);
            }
            // The extras bundle goes to the shared controller in AppConfigProvider.
            VideoPlayerController controller = AppConfigProvider.getInstance().controller;
            if(controller != null){
                controller.bundle = extras;
            }

        }else {
            destroy();
            return false;
        }

        return true;
    }

    /**
     * Returns MediaList.getDuration for the controller's current index when that index lies in
     * 0..count-1; 0 without a manager and -1 otherwise. Example: index 3 in a list of 3 items
     * gives -1.
     */
    private long getCurrentId() {
        if (mVideoPlayManager == null) {
            return 0;
        }

        VideoPlayerController controller = mVideoPlayManager.player;
        int currentIndex = controller != null ? controller.currentIndex : 0;
        if (currentIndex >= 0) {
            MediaList dataList = controller != null ? controller.videoAdapter : null;
            if (dataList != null && dataList.getCount() > 0 && currentIndex <= dataList.getCount() - 1) {
                return dataList.getDuration(currentIndex);
            }
        }

        return -1L;
    }

    /**
     * Marks the window as showing, adds it at the size and position from getFloatLayoutParams, and
     * publishes it in FloatingWindowHolder before callbacks are attached; with no play manager the
     * window shows without callbacks.
     */
    public final void showWindow() {

        PlayerConfigStore.configPrefs.putBoolean(context, "is_showing_floating_window", true);

        this.mLayoutParams = getFloatLayoutParams();
        windowManager.addView(this, this.mLayoutParams);

        AnalyticsTracker.getInstance().trackEvent("float_window_play_success", null);

        FloatingWindowHolder.instance = this;

        // Attach the play manager's callbacks to the controller and sync the widget with the current state.
        EvtaNexPlayManager manager = mVideoPlayManager;
        if (manager != null) {
            VideoPlayerController controller = manager.player;
            if (controller == null) {
                EvtaNexPlayManager.LOG.error("registerCallback: Controller is null", null);
                return;
            }
            controller.addUIPageCallback(manager);
            manager.player.addPlaybackLifecycleCallback(manager);
            EvtaNexPlayManager.LOG.debug("registerCallback: Callbacks added to Controller");
            VideoPlayerController current = manager.player;
            if (current != null) {
                EvtaNexWidgetController widget = manager.widget;
                if (widget != null) {
                    // Syncs the widget with the controller's current state, since a reused
                    // controller may already be playing or paused.
                    PlaybackState state = current.playbackState;
                    if (state != null) {
                        widget.updateForPlayState(state);
                    }
                    manager.update3Buttons();
                }
            }
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point size = AppUtils.getScreenSize(context);
        screenWidth = size.x;
        screenHeight = size.y;
        clampToScreen();
        windowManager.updateViewLayout(this,mLayoutParams);
    }

    /**
     * Holds the context and the view; startPlayback stores it as the manager's windowHandle.
     */
    public final class WindowCallbacks{

        public final FloatingWindowView floatingView;
        public final Context context;

        public WindowCallbacks( Context context, FloatingWindowView floatView){
            this.floatingView = floatView;
            this.context = context;
        }

    }

}
