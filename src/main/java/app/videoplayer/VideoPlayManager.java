/*
 * Connects a VideoPlayerController to the full-screen widget and its hosting page. The manager
 * registers itself as the controller's page and playback callback, turns controller events into
 * widget and page updates, and drives layout switching between local and remote play, cast-device
 * detection, subtitle binding and background audio. The controller, cast detector, detect manager,
 * subtitle controller and page actions are public fields set from outside, and most methods skip
 * their steps when one of them is null. registerCallback has to run after the controller is set,
 * or no events arrive. Background audio is handed over through the AppConfigProvider singleton,
 * which holds one controller; a different controller already in background is stopped before this
 * one takes its place.
 */
package app.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.view.AbLoopMarkerView;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import app.capture.CastDetectTimer;
import app.capture.CastDeviceDetectManager;
import app.capture.CastUtils;
import app.capture.VideoPlayerUtils;
import app.cast.VideoViewFragment;
import app.dlna2.DeviceSearchThread;
import app.dlna2.DlnaDeviceListener;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.player.dialogs.CastErrorDialog;
import app.player.settings.AppConfigProvider;
import app.player.settings.PageCallback;
import app.player.settings.PlaybackCallback;
import app.player.settings.VideoPlayerController;
import app.player.ui.RemotePanelDeferredRunnable;
import app.player.ui.RemotePlaybackPanel;
import app.playlist.MediaList;
import app.subtitle2.SubtitleController;
import app.subtitle2.SubtitleRenderer;
import analytics.AnalyticsTracker;
import bookmark.BookmarkStore;
import handlers.SubtitleStateCallback;
import cast2.ThinkCastController;
import cast2.CastDeviceRegistry;
import videoplayer.api.Player;
import videoplayer.api.PlayerCallback;
import detection.DeviceFoundHandler;
import app.player.model.CastEvent;
import model.DownloadItem;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.PlaySpeed;
import app.player.model.RepeatMode;
import app.util.AppUtils;
import dlnacontrol.DlnaController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Bridges controller callbacks to the on-screen widgets and the hosting page. Most methods cast
 * widgetController to FullScreenVideoController without a check, so it must already be a FullScreenVideoController
 * before any callback arrives.
 */
public final class VideoPlayManager implements PageCallback, PlaybackCallback {
    /**
     * Shared logger; PlayerUiCallback writes through it as well.
     */
    public static final Logger2 LOG = new Logger2("ActivityVideoPlayManagerImpl");

    /**
     * The hosting page's actions; each page notification checks this for null first, so with no
     * page attached those steps are skipped.
     */
    public VideoViewFragment.PlayerActions callback;
    /**
     * The application context is kept instead of the given one, so the background service can be
     * started and stopped without holding on to an Activity.
     */
    public final Context appContext;

    public VideoWidget widgetController;
    
    public CastDeviceDetectManager castDeviceDetectManager;
    
    public ThinkCastController castDetector;
    
    public SubtitleController subtitleController;
    
    public VideoPlayerController controller;
    
    /**
     * True while a cast is loading. The first position update after that clears it and logs a cast
     * success; a remote play error or a switch to local mode also clears it.
     */
    public boolean castLoading = false;

    public boolean started = false;
    /** The controller was handed to the floating window's manager, so this one must not destroy it. */
    public boolean controllerTransferred;
    public boolean pending;

    /**
     * Time in epoch milliseconds of the last call that passed isThrottlePassed; the initial 0 lets
     * the first call pass.
     */
    public long lastCallTime = 0L;
    
    // 缓存的回调实现
    public final PlayerUiCallback uiCallback = new PlayerUiCallback(this);
    
    public VideoPlayManager(Context context) {
        this.appContext = context.getApplicationContext();
    }
    
    /**
     * 切换播放模式：先释放投屏连接，按模式切换界面，再把模式设置到 Controller
     */
    public void applyPlayMode(PlayerError playerMode) {
        // Without a controller nothing is released or switched.
        if (controller == null) {
            return;
        }

        ThinkCastController detector = castDetector;
        // The active cast device is released before any switch, including a switch from remote to
        // remote.
        if (detector != null) {
            Player client = detector.activeDevice;
            if (client != null) {
                client.release();
            }
        }

        // Modes other than Remote and Local change no layout, but they are still passed to the
        // controller below.
        if (playerMode == PlayerError.Remote) {
            switchLayoutMode(PlayerError.Remote);
        } else if (playerMode == PlayerError.Local) {
            switchLayoutMode(PlayerError.Local);
        }

        // 将播放模式设置到 Controller
        controller.setPlayerMode(playerMode);
    }
    
    public boolean isThrottlePassed() {
        long currentTime = System.currentTimeMillis();
        // Passes at most once per 200 ms. Example: with lastCallTime at 1000, a call at 1200
        // returns false and leaves the mark unchanged, and a call at 1201 returns true and moves
        // the mark to 1201.
        if (currentTime - lastCallTime > 200) {
            lastCallTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 开始TVDetect设备
     * 正在Detect时只显示Detect界面，否则重新启动完整的detect流程
     */
    public void startTvDetection() {
        LOG.debug("==> startTvDetection");
        CastDeviceDetectManager detectManager = castDeviceDetectManager;
        if (detectManager == null) {
            LOG.error("CastDeviceDetectManager is null, cannot start detection", null);
            return;
        }
        // While a scan is running, the device list and the Detecting event are shown again and no
        // new scan is started.
        if (detectManager.detecting) {
            LOG.debug("Is detecting cast device, just show detect view, cancel current detect.");
            ((FullScreenVideoController) widgetController).showCastDevices();
            ((FullScreenVideoController) widgetController).sendCastEvent(CastEvent.Detecting);
            return;
        }
        
        // 显示设备Detect界面
        ((FullScreenVideoController) widgetController).showCastDevices();
        ((FullScreenVideoController) widgetController).sendCastEvent(CastEvent.Detecting);

        CastDeviceDetectManager manager = castDeviceDetectManager;
        if (manager.detecting) {
            CastDeviceDetectManager.logger.debug("Already detecting, skip");
            return;
        }
        // 检查当前环境是否可以Detect，非 0 为错误码
        int errorCode = CastUtils.getCastNetworkState(manager.context);
        if (errorCode != 0) {
            // The error code goes to the manager's DetectCastCallback, and detecting stays false,
            // so a later call can try again.
            DetectCastCallback errorListener = manager.callback;
            if (errorListener != null) {
                errorListener.onDetectError(errorCode);
            }
            return;
        }

        ThinkCastController castController = manager.scanner;
        Context context = manager.context;
        DeviceFoundHandler handler = new DeviceFoundHandler(manager);
        // Any earlier DLNA search is stopped before the new controller and search thread replace
        // it in the fields.
        castController.stopDlna();
        // A new DlnaController is created on every start. The search thread is bound to it and
        // given a DlnaDeviceListener before it is stored on the controller.
        castController.mediaController = new DlnaController();
        DlnaController registry = castController.mediaController;
        DeviceSearchThread searchThread = new DeviceSearchThread();
        searchThread.running = true;
        searchThread.registry = registry;
        registry.listeners.add(new DlnaDeviceListener());
        castController.dlnaService = searchThread;

        Logger2 castLog = ThinkCastController.LOG;
        castLog.debug("thread is not null");
        DeviceSearchThread thread = castController.dlnaService;
        // The count is reset while holding the thread object's monitor, the same monitor that
        // notifyAll uses below.
        synchronized (thread) {
            thread.searchCount = 0;
        }
        // A search thread that is already alive is woken on its monitor instead of being started a
        // second time.
        if (castController.dlnaService.isAlive()) {
            castLog.debug("thread is alive");
            DeviceSearchThread aliveThread = castController.dlnaService;
            synchronized (aliveThread) {
                aliveThread.notifyAll();
            }
        } else {
            castLog.debug("start the thread");
            castController.dlnaService.start();
        }

        // Each scanner gets its own CastDeviceRegistry, but all of them share one
        // DeviceFoundHandler bound to this manager.
        ArrayList scanners = castController.listeners;
        // Every entry in the listeners list must implement PlayerCallback, or the cast inside the
        // loop throws.
        int size = scanners.size();
        for (int i = 0; i < size; i++) {
            ((PlayerCallback) scanners.get(i)).onResult(context, new CastDeviceRegistry(castController, handler, context));
        }

        // Detecting is set only after the search thread and the scanners have been started; from
        // then on, the detecting checks above turn later calls away until the flag is cleared.
        manager.detecting = true;
        DetectCastCallback listener = manager.callback;
        // The callback's holder must be a VideoPlayManager, because its widget is cast to
        // FullScreenVideoController to receive another Detecting event.
        if (listener != null) {
            ((FullScreenVideoController) ((VideoPlayManager) listener.holder).widgetController)
                    .sendCastEvent(CastEvent.Detecting);
        }
        Runnable onStarted = manager.onDetectStarted;
        if (onStarted != null) {
            onStarted.run();
        }
        // Each start creates and starts a new CastDetectTimer bound to the manager; it takes the
        // place of any earlier timer in the field.
        manager.detectTimer = new CastDetectTimer(manager);
        manager.detectTimer.start();
    }

    @Override
    public void onPlaylistRestart() {
    }

    /**
     * 从Controller同步当前播放状态（标题、索引、播放类型）到UI
     */
    public void syncCurrentVideoState() {
        VideoPlayerController ctrl = controller;
        if (ctrl != null && widgetController != null) {
            // When no duration is known yet and a list exists, the controller is refreshed before
            // its name and index are read below.
            if (ctrl.lastDuration <= 0L && ctrl.videoAdapter != null) {
                ctrl.updateIfActive();
            }

            String title = controller.currentName;
            // When the controller has no name, the list's name at the current index is used. An
            // out-of-range index leaves the title empty, and setTitle is then skipped, so the old
            // title stays on screen.
            if (title == null || title.isEmpty()) {
                VideoPlayerController nameSource = controller;
                MediaList nameCursor = nameSource.videoAdapter;
                if (nameCursor != null) {
                    int nameIndex = nameSource.currentIndex;
                    if (nameIndex >= 0 && nameIndex < nameCursor.getCount()) {
                        title = nameCursor.getName(nameIndex);
                    }
                }
            }
            if (title != null && !title.isEmpty()) {
                setTitle(title);
            }

            VideoPlayerController current = controller;
            MediaList cursor = current.videoAdapter;
            if (cursor != null) {
                int index = current.currentIndex;
                // A negative index skips the queue, the controller and the widget index display.
                if (index >= 0) {
                    int count = cursor.getCount();
                    VideoPlayerController target = controller;
                    if (target != null) {
                        PlayQueue playQueue = target.playlistController;
                        if (playQueue != null) {
                            // The queue receives both the index and the list's item count, and the
                            // widget is shown the same pair.
                            playQueue.currentIndex = index;
                            playQueue.setCount(count);
                        }
                        target.currentIndex = index;
                    }
                    ((FullScreenVideoController) widgetController).setVideoIndex(index, count);
                }
            }

            VideoPlayerController latest = controller;
            if (latest != null) {
                MediaList list = latest.videoAdapter;
                int index = latest.currentIndex;
                if (list != null && index >= 0 && index < list.getCount()) {
                    Uri uri = controller.currentUri;
                    // The controller's own Uri, when it is set, takes the place of the list's Uri;
                    // every other field of the item comes from the list at the same index.
                    Uri itemUri = uri == null ? list.getUri(index) : uri;
                    updatePlayType(new DownloadItem(list.getDuration(index), itemUri, list.getName(index),
                            list.isAudio(index), list.getThumbnail(index), list.getMimeType(index),
                            list.getExtras(index)));
                }
            }
            LOG.debug("syncCurrentVideoState: State synced - title=" + title + ", index=" + controller.currentIndex);
            return;
        }
        LOG.debug("syncCurrentVideoState: Controller or WidgetController is null");
    }

    /**
     * 根据播放模式切换本地/投屏界面布局
     */
    public void switchLayoutMode(PlayerError mode) {
        FullScreenVideoController widget = (FullScreenVideoController) widgetController;
        View lockView = widget.lockView;
        View localControls = widget.controllerContainer;
        View videoViewLayout = widget.videoViewLayout;
        View albumCoverLayout = widget.albumCoverLayout;
        VideoBottomBarView bottomBar = widget.bottomBar;
        TitleBar titleBar = widget.titleBar;
        VideoCoverView coverView = widget.coverView;
        VideoActionBarView actionBar = widget.actionBar;
        // Calling with the mode already shown returns before any view changes, so a repeated mode
        // event does nothing.
        if (widget.playSource == mode) {
            FullScreenVideoController.logger.debug("Mode(" + mode.toString() + ") doesn't change. Cancel update");
            return;
        }
        // The mode is stored before the views change, so the later playSource check in the local
        // branch sees the new value.
        widget.playSource = mode;
        VideoPlayerController player = widget.getPlayerController();
        // Outside remote mode, the album cover layout is hidden only when not playing in
        // background; in background it keeps its state.
        boolean inBackground = player != null && player.inBackground;
        if (mode == PlayerError.Remote) {
            albumCoverLayout.setVisibility(View.GONE);
            videoViewLayout.setVisibility(View.GONE);
        } else if (!inBackground) {
            albumCoverLayout.setVisibility(View.GONE);
        }

        // Branches on the mode's ordinal; any other ordinal gets only the visibility changes made
        // above.
        int ordinal = mode.ordinal();
        if (ordinal == 1) {
            // 投屏模式
            widget.inRemoteMode = true;
            widget.enterRemoteMode();
            if (localControls != null) {
                localControls.setVisibility(View.GONE);
            }
            RemotePlaybackPanel panel = widget.controllerLayout;
            if (panel == null) {
                throw new IllegalStateException("RemotePlaybackPanel not injected; host must call setRemotePlaybackPanel after creating the panel");
            }
            FrameLayout panelContainer = panel.container;
            panel.ensureInflated();
            panelContainer.setVisibility(View.VISIBLE);
            // When the panel has not finished inflating, the rest of its setup is posted to run on
            // the remote view instead of running now.
            if (!panel.inflated) {
                View anchor = panel.remoteView;
                if (anchor != null) {
                    anchor.post(new RemotePanelDeferredRunnable(panel, anchor, panelContainer));
                }
            }
            RemotePlaybackPanel remotePanel = widget.controllerLayout;
            if (remotePanel != null) {
                PlayerTopBarHelper remoteViews = remotePanel.remoteViews;
                if (remoteViews != null) {
                    VideoBottomBarView remoteBottomBar = remoteViews.bottomBarView;
                    if (remoteBottomBar != null) {
                        FullScreenVideoController host = remoteViews.controller.player;
                        // The remote bottom bar receives the toolbar actions filtered for the item
                        // that the host widget is showing.
                        remoteBottomBar.setToolbarActions(VideoPlayerUtils.getFilteredToolbarActions(host.context, host.getCurrentItem()));
                    }
                }
            }
            // The A-B loop view is hidden on entering this mode; it returns below only when the
            // controls are visible and both loop ends are set.
            View abLoopView = widget.abLoopView;
            if (abLoopView != null) {
                abLoopView.setVisibility(View.GONE);
            }
            // With the controls visible and the remote views present, those views are shown here
            // and the method returns; in every other case showControllerView takes over.
            if (widget.controlsVisible) {
                RemotePlaybackPanel visiblePanel = widget.controllerLayout;
                if (visiblePanel != null) {
                    PlayerTopBarHelper views = visiblePanel.remoteViews;
                    if (views != null) {
                        // While locked, the title bar and the bottom bar stay hidden, but the
                        // remote play panel is still shown.
                        if (!widget.isLocked) {
                            TitleBar remoteTitleBar = views.titleBar;
                            if (remoteTitleBar != null) {
                                remoteTitleBar.show();
                            }
                            View remoteBottom = views.bottomBarView;
                            if (remoteBottom != null) {
                                remoteBottom.clearAnimation();
                                remoteBottom.setVisibility(View.VISIBLE);
                            }
                        }
                        View controlPanel = views.remotePlayView;
                        if (controlPanel != null) {
                            controlPanel.clearAnimation();
                            controlPanel.setVisibility(View.VISIBLE);
                        }
                        widget.scheduleHideControls();
                        if (widget.abLoopStart >= 0L && widget.abLoopEnd >= 0L) {
                            widget.showAbLoopView();
                        }
                        return;
                    }
                }
            }
            widget.showControllerView();
        } else if (ordinal == 0) {
            // 本地模式
            widget.inRemoteMode = false;
            RemotePlaybackPanel panel = widget.controllerLayout;
            if (panel != null) {
                panel.container.setVisibility(View.GONE);
            }
            if (localControls != null) {
                localControls.setVisibility(View.VISIBLE);
            }
            // Touch and gestures on the cover are turned back on for local playback.
            coverView.touchEnabled = true;
            coverView.gestureEnabled = true;
            coverView.setIsInRemoteMode(false);
            TitleBar.TitleButton castButton = widget.castButton;
            if (castButton != null) {
                castButton.visible = true;
            }
            TitleBar.TitleButton moreButton = widget.moreButton;
            if (moreButton != null) {
                moreButton.visible = true;
            }
            // At least three right-side title buttons are kept: a titleBarCount of 2 still gives
            // 3, and 5 gives 5.
            titleBar.setRightButtonCount(Math.max(widget.titleBarCount, 3));
            titleBar.updateButtons();
            if (bottomBar != null) {
                // The action bar is reset to local mode only when a bottom bar exists; its
                // visibility is set separately just below.
                bottomBar.setIsInRemoteMode(false);
                bottomBar.resetButtons();
                if (actionBar != null) {
                    actionBar.setIsInRemoteMode(false);
                    actionBar.refreshAllStates();
                }
            }
            if (actionBar != null) {
                actionBar.setVisibility(View.VISIBLE);
            }
            if (lockView != null) {
                lockView.setVisibility(View.VISIBLE);
            }
            coverView.albumCoverLayout.setVisibility(View.VISIBLE);
            widget.refreshSubtitleLayout();
            videoViewLayout.post(new DeferredAction(widget, 0));
            Context context = widget.context;
            // The bars are shown again only when the controls were visible at the time of the
            // switch.
            if (widget.controlsVisible && widget.playSource == PlayerError.Local) {
                VideoPlayerController current = widget.getPlayerController();
                boolean background = current != null && current.inBackground;
                if (!widget.isLocked) {
                    titleBar.show();
                    if (bottomBar != null) {
                        bottomBar.clearAnimation();
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    // 横屏或宽屏时隐藏操作栏，改为显示侧边操作
                    boolean landscape = AppUtils.getScreenOrientation(context) == 2;
                    float screenWidth = AppUtils.getScreenWidthDp(context);
                    // Either condition is enough: a portrait screen 820 dp wide also gets the side
                    // action bar, while a 400 dp portrait screen keeps the normal action bar with
                    // its filtered buttons.
                    boolean hideActionBar = landscape || screenWidth >= 800.0F;
                    if (actionBar != null) {
                        if (hideActionBar) {
                            actionBar.setVisibility(View.GONE);
                            widget.showSideActionBar();
                        } else {
                            actionBar.setVisibility(View.VISIBLE);
                            actionBar.setActionButtons(VideoPlayerUtils.getFilteredToolbarActions(context, widget.getCurrentItem()));
                            widget.hideSideActionBar();
                        }
                    }
                    // The cover is shown again only when it is not hidden for audio and playback
                    // is not in background.
                    if (!widget.hideCover && !background) {
                        coverView.albumCoverLayout.setVisibility(View.VISIBLE);
                        PlayerUiCallback playlistCallback = widget.callback;
                        if (playlistCallback != null) {
                            int index = playlistCallback.getCurrentIndex();
                            if (index > 0 && widget.callback.getCursor() != null
                                    && widget.callback.getCursor().getCount() > index) {
                                VideoPlayerUtils.createVideoItem(widget.callback.getCursor(), index);
                            }
                        }
                    }
                    View topGradient = widget.titleBarMask;
                    if (topGradient != null) {
                        topGradient.setVisibility(View.VISIBLE);
                    }
                    View bottomGradient = widget.bottomBarMask;
                    if (bottomGradient != null) {
                        bottomGradient.setVisibility(View.VISIBLE);
                    }
                }
                // The lock view is shown whether or not the controls are locked.
                if (lockView instanceof LockView) {
                    View view = (LockView) lockView;
                    view.clearAnimation();
                    view.setVisibility(View.VISIBLE);
                }
                widget.scheduleHideControls();
                if (widget.abLoopStart >= 0L && widget.abLoopEnd >= 0L) {
                    widget.showAbLoopView();
                }
            }
        }
    }
    
    /**
     * Play指定位置的视频
     * 切换到其他视频时，如果 Holder 中的其他 Controller 正在后台播放，先停止它
     * 
     * @param adapterPosition Video在列表中的位置索引
     */
    public void playVideoAtIndex(int adapterPosition) {
        VideoPlayerController ctrl = controller;
        if (ctrl == null) {
            return;
        }

        // The cross-controller check runs only with a full-screen widget and a real change of
        // index; picking the index already playing goes straight to playIndex.
        if (widgetController instanceof FullScreenVideoController) {
            int oldIndex = ctrl.currentIndex;

            if (oldIndex >= 0 && oldIndex != adapterPosition) {
                LOG.debug("Video switched from index " + oldIndex + " to " + adapterPosition
                    + " (AB save/restore in Controller)");

                // 停止旧Controller的后台Play
                VideoPlayerController oldController = AppConfigProvider.getInstance().controller;
                // Only a different controller parked in AppConfigProvider in background is
                // stopped: its background flag is cleared, the background service is stopped, and
                // then it is paused. This manager's own controller keeps its background state.
                if (oldController != null && oldController.inBackground && oldController != controller) {
                    LOG.debug("playVideoAtIndex: Different Controller in Holder, stopping old background playback");
                    oldController.inBackground = false;
                    if (appContext != null) {
                        appContext.stopService(new Intent(appContext, VideoBackgroundPlayService.class));
                    }
                    oldController.pausePlayback(true, false);
                }
            }
        }

        controller.playIndex(adapterPosition);
    }

    public void saveAbLoop() {
        VideoWidget widget = widgetController;
        // Returns early without a widget, playlist callback or list, or when the index is
        // negative; otherwise it creates the item for the current index.
        if (widget == null) return;
        FullScreenVideoController fsController = (FullScreenVideoController) widget;
        PlayerUiCallback callbacks = fsController.callback;
        if (callbacks == null || callbacks.getCursor() == null) return;
        if (fsController.callback.getCurrentIndex() < 0) return;

        VideoPlayerUtils.createVideoItem(fsController.callback.getCursor(), fsController.callback.getCurrentIndex());
    }

    public void extractVideoPath() {
        VideoPlayerController ctrl = controller;
        // Without a controller or a subtitle controller the subtitle step is skipped, but the
        // widget's player state is refreshed at the end in every case.
        if (ctrl != null && subtitleController != null) {
            MediaList cursor = ctrl.videoAdapter;
            int currentIndex = ctrl.currentIndex;

            if (cursor != null && currentIndex >= 0 && currentIndex < cursor.getCount()) {
                DownloadItem item = VideoPlayerUtils.createVideoItem(cursor, currentIndex);
                // Audio items never update subtitles.
                if (!item.isAudio) {
                    String extras = null;
                    BaseBundle extrasBundle = item.extras;
                    if (extrasBundle != null) {
                        extras = extrasBundle.getString("groupId");
                    }

                    String path = null;
                    Uri uri = item.uri;
                    if (uri != null) {
                        // A file Uri gives its plain path; any other scheme gives the full Uri
                        // string.
                        path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                    }

                    // 有 groupId 时把 groupId 和路径打包成 JSON 传给字幕控制器
                    if (extras != null) {
                        // Example: groupId g1 with path a.mp4 becomes
                        // {"groupId":"g1","videoPath":"a.mp4"}; with no groupId the plain path is
                        // sent as it is.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("groupId", extras);
                            if (path != null) {
                                json.put("videoPath", path);
                            }
                            LOG.debug("extractVideoPath: jsonObject = " + json);
                            path = json.toString();
                        } catch (JSONException e) {
                            // 打包失败时使用原始路径
                        }
                    }

                    // A null or empty path, as from a missing Uri, is never sent to the subtitle
                    // controller.
                    if (path != null && !path.isEmpty()) {
                        subtitleController.updateForVideo(path);
                    }
                }
            }
        }

        ((FullScreenVideoController) widgetController).refreshPlayerState();
    }
    
    public void registerCallback() {
        // Without a controller this only logs, so it has to be called again after a controller is
        // set before any event arrives.
        if (controller == null) {
            LOG.error("registerCallback: Controller is null", null);
            return;
        }
        
        controller.addUIPageCallback(this);

        controller.addPlaybackLifecycleCallback(this);
        LOG.debug("registerCallback: Callbacks added to Controller");
    }
    
    /**
     * 更新Cursor数据源
     */
    /** The view of the current local player, looked up on each call. */
    public View fetchVideoView() {
        VideoPlayerController current = controller;
        // Null when there is no controller or no video view.
        app.player.ui.VideoPlayer videoPlayer = current != null ? current.getVideoView() : null;
        return videoPlayer != null ? videoPlayer.getView() : null;
    }

    public void updateCursor(MediaList cursor) {
        // 更新 Controller
        if (controller != null) {
            // Without a controller the list is not stored, but an open playlist popup is still
            // redrawn.
            controller.setAdapter(cursor);
        }

        FullScreenVideoController fsController = (FullScreenVideoController) widgetController;
        View playlistView = fsController.playlistView;
        // Only a visible popup is redrawn; it keeps its own index and repeat mode and takes the
        // list through the widget's playlist callback.
        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            PlaylistPopupView popupView = fsController.playlistView;
            popupView.showPlaylist(fsController.callback.getCursor(), popupView.currentIndex, popupView.repeatMode);
        }
    }

    @Override
    public void onSubtitleLoaded(@Nullable String subtitlePath, boolean success) {
        LOG.debug("onSubtitleLoaded: success=" + success + ", subtitlePath=" + subtitlePath);
        VideoWidget widget = widgetController;
        // The subtitle button reflects the load result even when display cannot start yet.
        if (widget instanceof FullScreenVideoController) {
            ((FullScreenVideoController) widget).updateSubtitleHighlight(success);
        }
        // Display starts only with a loaded path and a current player; a load that finishes before
        // a player exists is bound later by onVideoStarted, which binds whenever a subtitle
        // controller is set.
        if (success && subtitleController != null && subtitlePath != null) {
            VideoPlayerController ctrl = controller;
            VideoPlayerControl player = ctrl != null ? ctrl.getCurrentPlayer() : null;
            if (player != null) {
                subtitleController.bindPlayer(player);
                subtitleController.startDisplay();
            }
        }
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void onPositionChanged(long position) {
        if (callback != null) {
            callback.fragment.onPlaybackHookE();
        }
        ((FullScreenVideoController) widgetController).setDuration(position);
        // The first position update after a cast starts counts as cast success: the event is
        // logged once, castLoading is cleared and the remote title is refreshed.
        if (castLoading) {
            AnalyticsTracker.getInstance().trackEvent("cast_success", null);
            castLoading = false;
            FullScreenVideoController widget = (FullScreenVideoController) widgetController;
            RemotePlaybackPanel panel = widget.controllerLayout;
            if (panel != null) {
                panel.refreshRemoteTitle();
            }
            FullScreenVideoController.logger.debug("==============> FullScreenVideoWidgetController > hideCastLoading > ");
        }
    }
    
    // ============================================================
    // PlaybackCallback 实现
    // ============================================================

    @Override
    public void onPlaybackStateChanged(PlaybackState state, boolean forceUpdate) {
        ((FullScreenVideoController) widgetController).setPlayState(state, forceUpdate);
    }
    
    @Override
    public void onRepeatModeChanged(RepeatMode mode) {
        // 同步循环模式到Page层
        if (callback != null) {
            // Only the page is told; the widget's repeat display is not updated here.
            callback.setRepeatMode(mode);
        }
    }
    
    @Override
    public void onSeekPosition(long currentPosition, boolean forceUpdate) {
        ((FullScreenVideoController) widgetController).setCurrentPosition(currentPosition, forceUpdate);
        
        // 更新字幕显示
        SubtitleController subtitles = subtitleController;
        // Subtitles follow every position report, so cues stay in step after seeks as well as
        // during normal play.
        if (subtitles != null) {
            SubtitleRenderer renderer = subtitles.renderer;
            if (renderer != null) {
                renderer.updateForPosition(currentPosition);
            }
        }
    }
    
    @Override
    public void onVideoClosed(int lastIndex) {
        // Only the page reacts; without a page attached, a closed video changes nothing here.
        if (callback != null) {
            VideoViewFragment page = callback.fragment;
            page.pauseIfPlayingLocal();
            page.onPlaybackHookD();
        }
    }
    
    @Override
    public void onVideoStarted(boolean isLocalPlay) {
        // 1. 绑定字幕
        if (subtitleController != null) {
            VideoPlayerController ctrl = controller;
            if (ctrl != null) {
                VideoPlayerControl player = ctrl.getCurrentPlayer();
                if (player != null) {
                    // The subtitle controller is bound to the player each time a video starts, so
                    // it follows a player swapped in for the new item.
                    subtitleController.bindPlayer(player);
                    subtitleController.startDisplay();
                    LOG.info("VideoPlayer bound to SubtitleController, started subtitle display");
                }
            }
        }
        
        // 2. Hidden缓冲指示
        ((FullScreenVideoController) widgetController).loadingBar.setVisibility(View.GONE);
        
        // 3. 通知Page
        VideoViewFragment.PlayerActions actions = callback;
        if (actions != null) {
            VideoViewFragment.LOG.debug("==> onVideoLoaded");
            VideoViewFragment page = actions.fragment;
            PlaybackState pendingState = page.lastPlayState;
            // A Pause state recorded by the page is used once: it calls setPaused(false) and is
            // then cleared. Any other recorded state is simply cleared.
            if (pendingState != null) {
                if (pendingState == PlaybackState.Pause) {
                    VideoPlayManager playManager = page.videoPlayManager;
                    if (playManager != null) {
                        playManager.setPaused(false);
                    }
                }
                page.lastPlayState = null;
            }
            if (page.playingWith3rd) {
                page.playingWith3rd = false;
            }
            // For local play the controls are shown through the page's own manager, which may
            // differ from this one.
            if (isLocalPlay) {
                VideoPlayManager playManager = page.videoPlayManager;
                if (playManager != null) {
                    ((FullScreenVideoController) playManager.widgetController).showControllerView();
                }
            }
        }

        // 4. 恢复书签、字幕状态和 A-B 循环
        FullScreenVideoController widget = (FullScreenVideoController) widgetController;
        VideoCoverView coverView = widget.coverView;
        PlayerUiCallback playlistCallback = widget.callback;
        if (playlistCallback != null) {
            VideoPlayerUtils.createVideoItem(playlistCallback.getCursor(), widget.callback.getCurrentIndex());
            // A new BookmarkStore is made on every start before the bookmarks are loaded and
            // pushed to every bottom bar and the cover.
            widget.bookmarkStore = new BookmarkStore(widget.context);
            widget.loadBookmarks();
            widget.forEachBottomBar(new BookmarksConsumer2(widget));
            coverView.setBookmarks(widget.bookmarks);
            widget.updateBookmarkHighlight();
            PlayerUiCallback current = widget.callback;
            if (current != null) {
                SubtitleController subtitles = current.owner.subtitleController;
                // Without a subtitle controller the subtitle button is turned off; otherwise
                // SubtitleStateCallback receives the stored settings for the widget.
                if (subtitles == null) {
                    widget.updateSubtitleHighlight(false);
                } else {
                    subtitles.requestSettings(new SubtitleStateCallback(widget));
                }
            }
            // The A-B loop ends are copied from the controller into the widget, the bottom bars,
            // the cover, the marker and the loop view. A negative end on either side, as in 5000
            // and -1, turns off the highlight, hides the loop view and lets the controls
            // auto-hide.
            VideoPlayerController player = widget.getPlayerController();
            if (player != null) {
                long abStart = player.abLoopStart;
                long abEnd = player.abLoopEnd;
                widget.abLoopStart = abStart;
                widget.abLoopEnd = abEnd;
                widget.updateAbLoopHighlight(abStart >= 0L && abEnd >= 0L);
                widget.forEachBottomBar(new AbLoopRangeConsumer(abStart, abEnd, new BottomBarListener()));
                coverView.abLoopStart = abStart;
                coverView.abLoopEnd = abEnd;
                AbLoopMarkerView markerView = widget.abLoopMarkerView;
                if (markerView != null) {
                    markerView.startPosition = abStart;
                    markerView.endPosition = abEnd;
                    markerView.updateLayout();
                    markerView.refresh();
                }
                AbLoopView abLoopView = widget.abLoopView;
                if (abLoopView != null) {
                    abLoopView.pointA = abStart;
                    abLoopView.pointB = abEnd;
                    abLoopView.updateLabels();
                    if (abStart < 0L || abEnd < 0L) {
                        widget.hideAbLoopView();
                    }
                }
                if (abStart < 0L || abEnd < 0L) {
                    widget.scheduleHideControls();
                }
            }
            widget.refreshPlayerState();
            widget.refreshSubtitleLayout();
        }
    }
    
    /**
     * Video切换完成
     */
    @Override
    public void onVideoOpened(int newIndex) {
        // 通知Page切换完成
        if (callback != null) {
            VideoViewFragment page = callback.fragment;
            TitleBar titleBar = page.titleBar;
            if (titleBar != null) {
                titleBar.updateButtons();
            }
            VideoViewFragment.LOG.debug("Set mask view visible");
            // The page is told about the new index after its title-bar buttons are refreshed.
            page.onPlaybackIndexHook(newIndex);
        }
        
        // 更新索引显示
        MediaList cursor = controller != null ? controller.videoAdapter : null;
        // The index display needs the list for its count, so without a list the shown index stays
        // unchanged.
        if (cursor != null) {
            ((FullScreenVideoController) widgetController).setVideoIndex(newIndex, cursor.getCount());
        }
        // The subtitle controller follows the video opened.
        extractVideoPath();
    }

    @Override
    public void onTrackChanged(int max, int currentProgress) {
        if (callback != null) {
            callback.fragment.onVideoSizeChanged(max, currentProgress);
        }
    }

    /**
     * 非后台播放且宿主未处于 RESUMED 状态时视为暂停
     */
    @Override
    public boolean isPaused() {
        VideoViewFragment.PlayerActions actions = callback;
        if (actions != null) {
            VideoViewFragment page = actions.fragment;
            // The controller is read through the page's own manager, not through this one.
            VideoPlayManager playManager = page.videoPlayManager;
            VideoPlayerController ctrl = playManager != null ? playManager.controller : null;
            boolean paused;
            // Background play never counts as paused. Otherwise the activity's lifecycle decides,
            // or the fragment's when there is no activity: a host that is only STARTED gives true,
            // and one that is RESUMED gives false. Without a page the result is false.
            if (ctrl != null && ctrl.inBackground) {
                paused = false;
            } else {
                LifecycleOwner activity = page.getActivity();
                boolean resumed = activity != null
                        ? activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0
                        : page.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
                paused = !resumed;
            }
            if (paused) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBufferChanged(int percent) {
    }

    /**
     * PlaybackCallback: 静音状态同步
     */
    @Override
    public void onMuteChanged(boolean isMuted) {
        LOG.debug("onVolumeChanged: isMuted=" + isMuted);
    }
    
    /**
     * 投屏播放失败：清除加载状态并显示错误对话框
     */
    @Override
    public boolean handlePlayRequest(int errorCode) {
        castLoading = false;  // Clear button loading state
        // Returns true only when a page was there to show the error dialog, which gets an empty
        // argument bundle and a fixed tag; without a page, false is returned after castLoading is
        // cleared.
        if (callback != null) {
            VideoViewFragment page = callback.fragment;
            VideoViewFragment.LOG.debug("==============> VideoPlayManagerCallbackImpl > onRemotePlayError > errorCode: " + errorCode);
            FullScreenVideoController widgetController = page.widgets;
            Bundle bundle = new Bundle();
            CastErrorDialog dialog = new CastErrorDialog();
            dialog.setArguments(bundle);
            dialog.show(page.getChildFragmentManager(), "CastErrorDialogFragment");
            return true;
        }
        return false;
    }

    @Override
    public void onPlayerModeChanged(PlayerError mode) {
        VideoWidget widget = widgetController;
        // The cast device is released and the layout switched only when the widget's source
        // differs from the new mode, or when there is no full-screen widget.
        if (!(widget instanceof FullScreenVideoController) || ((FullScreenVideoController) widget).playSource != mode) {
            ThinkCastController detector = castDetector;
            if (detector != null) {
                Player client = detector.activeDevice;
                if (client != null) {
                    client.release();
                }
            }
            switchLayoutMode(mode);
        }
        // Going back to local play also stops a running detect scan and clears castLoading; the
        // controller is refreshed whatever the mode.
        if (mode == PlayerError.Local) {
            CastDeviceDetectManager detectManager = castDeviceDetectManager;
            if (detectManager != null && detectManager.detecting) {
                detectManager.stopDetect();
            }
            castLoading = false;
        }
        VideoPlayerController ctrl = controller;
        if (ctrl != null) {
            ctrl.updateIfActive();
        }
    }
    
    /**
     * Activity Close回调
     */
    @Override
    public void onPlaybackStopped() {
        if (callback != null) {
            Activity hostActivity = callback.fragment.getActivity();
            // An activity that is already finishing or destroyed is left alone, so repeated stop
            // events call finish at most once per activity.
            if (hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                hostActivity.finish();
            }
        }
    }

    @Override
    public void onSleepTimerChanged() {
        VideoWidget widget = widgetController;
        // Timer highlighting needs a full-screen widget; otherwise the event is ignored.
        if (widget instanceof FullScreenVideoController) {
            ((FullScreenVideoController) widget).updateTimerHighlight();
        }
    }

    /**
     * Shared control方法：Set播放/Pause状态
     * @param isPaused true = Pause, false = 播放
     */
    public void setPaused(boolean isPaused) {
        if (controller != null) {
            controller.pausePlayback(isPaused, true);
        }
    }
    
    /**
     * Update播放Type (视频/音频)
     * - 后台播放：隐藏字幕；音频时隐藏封面并禁用自动隐藏
     * - 前台音频：显示专属封面布局，隐藏视频布局
     * - 前台视频：显示视频布局，隐藏专属封面布局
     */
    public void updatePlayType(DownloadItem audioItem) {
        boolean isAudio = audioItem.isAudio;

        LOG.debug("FullScreenVideoPlayManagerImpl.updatePlayType: called, mediaItemData=" + "not null, isAudio=" + isAudio);

        // 設定 Controller 的播放類型並同步後台播放狀態
        VideoPlayerController ctrl = controller;
        if (ctrl != null) {
            ctrl.isAudioPlaying = isAudio;
            // The audio flag and the background flag reach the local player only in local mode,
            // and the background flag only once its video view exists.
            if (ctrl.playerMode == PlayerError.Local) {
                VideoPlayer player = ctrl.localPlayer;
                if (player != null) {
                    player.setAudioMode(isAudio);
                    VideoPlayer localPlayer = ctrl.localPlayer;
                    boolean background = ctrl.inBackground;
                    View videoView = localPlayer.videoView;
                    if (videoView == null) {
                        VideoPlayer.LOG.debug("VideoView not created");
                    } else {
                        ((app.player.ui.VideoPlayer) videoView).setIsBackground(background);
                    }
                }
            }
        }

        FullScreenVideoController widget = (FullScreenVideoController) widgetController;

        View videoViewLayout = widget.videoViewLayout;
        VideoCoverView coverView = widget.coverView;
        View albumCoverLayout = widget.albumCoverLayout;
        SubtitleTextView subtitleTextView = widget.subtitleView;

        // 只有在本地播放模式下才更新UI
        if (widget.playSource != PlayerError.Local) {
            return;
        }

        // The item's duration is kept in fileSize and compared with the previous value to notice a
        // different item; -1 means no earlier value. Example: 60000 arriving after 45000 clears
        // the A-B loop, while the first call after -1 does not.
        long duration = audioItem.duration;
        long oldFileSize = widget.fileSize;
        boolean fileSizeChanged = (oldFileSize != -1 && oldFileSize != duration);
        if (fileSizeChanged) {
            widget.clearAbLoop();
        }
        widget.fileSize = duration;

        VideoPlayerController videoPlayer = widget.getPlayerController();
        boolean inBackground = videoPlayer != null && videoPlayer.inBackground;
        // When the widget has a player controller, that controller's audio flag decides the audio
        // and video layout below.
        if (videoPlayer != null) {
            isAudio = videoPlayer.isAudioPlaying;
        }

        if (inBackground && fileSizeChanged) {
            MainThreadPoster.postDelayed(new com.applovin.adview.a_2(widget, 4), 300L);
        }

        // In background the subtitle text is hidden whether the item is audio or video.
        if (inBackground) {
            // 背景模式：隱藏字幕顯示
            if (subtitleTextView != null) {
                subtitleTextView.setVisibility(View.GONE);
                subtitleTextView.setUIVisible(false);
            }

            if (isAudio) {
                // 後台音頻模式：隱藏封面和全屏按鈕
                widget.forEachBottomBar(new DisableFitScreenConsumer());
                widget.hideCover = true;

                coverView.albumCoverLayout.setVisibility(View.GONE);

                widget.suppressAutoHide = true;
            } else {
                // 後台視頻模式：允許封面顯示（由 controlsVisible 控制）
                widget.forEachBottomBar(new EnableFitScreenConsumer());
                widget.hideCover = false;

                if (widget.controlsVisible) {
                    coverView.albumCoverLayout.setVisibility(View.VISIBLE);
                }

                widget.suppressAutoHide = false;
            }
        } else {
            if (isAudio) {
                // ========== audioModehandle（前台） ==========
                widget.forEachBottomBar(new DisableFitScreenConsumer());
                widget.hideCover = true;

                // 隐藏videoCover，顯示專屬封面佈局
                coverView.albumCoverLayout.setVisibility(View.GONE);
                albumCoverLayout.setVisibility(View.VISIBLE);
                // The thumbnail of the item passed in is loaded into the album cover each time a
                // foreground audio item is set.
                ThVideoPlayerResourceLoader.loadThumbnail(widget.context, audioItem, widget.albumCover);

                videoViewLayout.setVisibility(View.GONE);

                // 禁用自動隱藏控制項（音頻模式下始終可見）
                widget.suppressAutoHide = true;

                widget.updateSubtitleHighlight(false);
            } else {
                // ========== videoModehandle（前台） ==========
                widget.forEachBottomBar(new EnableFitScreenConsumer());
                widget.hideCover = false;
                if (widget.controlsVisible) {
                    coverView.albumCoverLayout.setVisibility(View.VISIBLE);
                }

                // 隐藏音频专属UI元件，显示video播放器
                albumCoverLayout.setVisibility(View.GONE);
                videoViewLayout.setVisibility(View.VISIBLE);

                widget.suppressAutoHide = false;
            }
        }

        // 前台视频且设置了 A-B 循环时恢复循环计时
        if (!inBackground && !isAudio && widget.abLoopStart >= 0 && widget.abLoopEnd >= 0) {
            View container = widget.bottomBar;
            // Without a local bottom bar, the remote panel's bottom bar is used as the view to
            // post on; with neither, nothing is posted.
            if (container == null) {
                RemotePlaybackPanel panel = widget.controllerLayout;
                if (panel != null) {
                    PlayerTopBarHelper controllerViews = panel.remoteViews;
                    if (controllerViews != null) {
                        container = controllerViews.bottomBarView;
                    } else {
                        container = null;
                    }
                }
            }
            if (container != null) {
                container.post(new com.adjust.sdk.ObjectActionRunnable(widget, 6));
            }
        }
    }
    
    /**
     * PlaybackCallback: 播放速度同步
     */
    @Override
    public void onPlaySpeedChanged(PlaySpeed playSpeed) {
        LOG.debug("onPlaySpeedChanged: playSpeed=" + (playSpeed != null ? playSpeed.label : "null"));
        
        // The speed is mirrored into the widget the same way PlayerUiCallback.setPlaySpeed does
        // when updateController is true; the controller is not touched here.
        if (widgetController != null && playSpeed != null) {
            FullScreenVideoController widget = (FullScreenVideoController) widgetController;
            widget.currentSpeed = playSpeed;
            widget.refreshSpeedButton();
        }
    }
    
    @Override
    public void onVideoPlayError(int position, int errorCode) {
        VideoViewFragment.PlayerActions actions = callback;
        if (actions != null) {
            Logger2 fragmentLog = VideoViewFragment.LOG;
            fragmentLog.debug("==> onVideoPlayError, position: " + position + ", errorCode: " + errorCode);
            VideoViewFragment fragment = actions.fragment;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The page is marked as unable to open before any other check, including the
                // finishing check.
                fragment.cannotOpen = true;
                if (activity.isFinishing()) {
                    fragmentLog.debug("Is Finishing, just ignore the error");
                    return;
                }
                // A failure while a third-party player had been in use is swallowed: the flag is
                // cleared, the current player is released and playback is resumed. Otherwise a
                // long toast reports the failure.
                if (fragment.playingWith3rd) {
                    fragmentLog.debug("Is PlayingWith3rdPartyPlayer, just ignore the error");
                    fragment.playingWith3rd = false;
                    VideoPlayManager playManager = fragment.videoPlayManager;
                    if (playManager != null) {
                        VideoPlayerController ctrl = playManager.controller;
                        if (ctrl != null) {
                            VideoPlayerControl player = ctrl.getCurrentPlayer();
                            if (player != null) {
                                player.release2();
                            }
                        }
                        fragment.videoPlayManager.setPaused(false);
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            fragment.getString(R.string.failed_to_play_the_video), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    
    public void enableBackgroundAudio() {
        LOG.debug("enableBackgroundAudio() called");

        // Order matters: another controller in background is stopped first, then this controller
        // is stored in AppConfigProvider with the page's activity class, flagged and switched to
        // background, and only then is the service started with the current item's data.
        if (controller == null) {
            LOG.error("enableBackgroundAudio: Controller is null", null);
            return;
        }

        // 检查是否已有后台播放中的Controller
        VideoPlayerController oldController = AppConfigProvider.getInstance().controller;

        // A second call for the controller already in background returns at once, so the service
        // is not started twice.
        if (oldController != null && oldController.inBackground) {
            if (oldController != controller) {
                // 不同Controller正在后台播放 → 停止旧的
                LOG.debug("enableBackgroundAudio: Different Controller detected, stopping old playback");
                oldController.inBackground = false;
                if (appContext != null) {
                    appContext.stopService(new Intent(appContext, VideoBackgroundPlayService.class));
                }
                oldController.pausePlayback(true, false);
            } else if (oldController == controller) {
                LOG.debug("enableBackgroundAudio: Same Controller, already in background mode");
                return;  // 已在背景模式，无需重复
            }
        }

        // 將新 Controller 放入 Holder
        AppConfigProvider holder = AppConfigProvider.getInstance();
        holder.controller = controller;
        if (holder.controller == null) {
            holder.activityClass = null;
        }

        // 獲取當前 Activity 類型
        Class<? extends Activity> activityClass = null;
        FragmentActivity act;
        if (callback != null && (act = callback.fragment.getActivity()) != null) {
            activityClass = act.getClass();
        }

        // The class is null when no page or activity is attached.
        AppConfigProvider.getInstance().activityClass = activityClass;

        LOG.debug("enableBackgroundAudio: Controller put into Holder, playbackActivityClass="  + (activityClass != null ? activityClass.getName() : "null"));

        controller.inBackground = true;
        LOG.debug("enableBackgroundAudio: Background play enabled on Controller");
        controller.applyBackgroundState(true);

        LOG.debug("enableBackgroundAudio: LocalVideoPlayer set to background mode");

        // 啟動背景播放服務
        if (controller != null && appContext != null) {
            Intent playbackServiceIntent = new Intent(appContext, VideoBackgroundPlayService.class);

            // 從控制器讀取資訊
            String name = "";
            String info = "";
            long duration = 0;
            long currentPosition = 0;
            boolean isPaused = false;
            String path = "";

            MediaList cursor = controller.videoAdapter;
            int currentIndex = controller.currentIndex;
            // An out-of-range index leaves name, info and path as empty strings, never null.
            if (cursor != null && currentIndex >= 0 && currentIndex < cursor.getCount()) {
                name = cursor.getName(currentIndex);
                DownloadItem wrapper = VideoPlayerUtils.createVideoItem(cursor, currentIndex);
                info = (wrapper.title != null) ? wrapper.title : "";

                Uri uri = cursor.getUri(currentIndex);
                // The same rule as extractVideoPath: a file Uri gives its path, and any other Uri
                // its full string.
                path = (uri != null) ? (("file".equals(uri.getScheme())) ? uri.getPath() : uri.toString()) : "";
            }
            duration = 0;
            // The position is the controller's last known value, not a fresh read from the player.
            currentPosition = controller.lastKnownPosition;
            isPaused = (controller.playbackState == PlaybackState.Pause);

            // Intent extras（包含標題、時長、位置、暫停狀態）
            playbackServiceIntent.putExtra("key_name", name);
            playbackServiceIntent.putExtra("key_info", info);
            playbackServiceIntent.putExtra("key_duration", duration);
            playbackServiceIntent.putExtra("key_curr_position", currentPosition);
            playbackServiceIntent.putExtra("key_is_paused", isPaused);
            playbackServiceIntent.putExtra("key_path", path);

            try {
                // Android 8.0+ 需要 startForegroundService()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.startForegroundService(playbackServiceIntent);
                } else {
                    appContext.startService(playbackServiceIntent);
                }
                LOG.debug("startBackgroundAudioService: Service started");
            } catch (Exception e) {
                LOG.error("startBackgroundAudioService: Failed to start service", e);
            }
        } else {
            LOG.error("startBackgroundAudioService: Controller or Context is null", null);
        }

        if (controller != null) {
            VideoPlayerController.postAudioInfoEvent();
        }

        if (callback != null) {
            VideoViewFragment fragment = callback.fragment;
            // Fragment 可能正在销毁/已 detach，避免无效 UI 调用
            if (!fragment.isDetached() && !fragment.isRemoving()) {
                fragment.showBackgroundPlaybackUi();
            }
        }
    }
    
    /**
     * Set标题：更新标题栏、投屏面板标题，后台播放时刷新通知
     */
    public void setTitle(@Nullable String title) {
        FullScreenVideoController widget = (FullScreenVideoController) widgetController;
        // The widget's title bar must exist; the remote title bar is updated only when present.
        widget.titleBar.setTitleText(title);
        RemotePlaybackPanel panel = widget.controllerLayout;
        if (panel != null) {
            PlayerTopBarHelper remoteViews = panel.remoteViews;
            if (remoteViews != null) {
                TitleBar titleBar = remoteViews.titleBar;
                if (titleBar != null) {
                    titleBar.setTitleText(title);
                }
            }
        }

        VideoPlayerController videoPlayer = widget.getPlayerController();
        // A title change during background play also posts a delayed widget action, so the
        // background notification shows the new title.
        if (videoPlayer != null && videoPlayer.inBackground) {
            FullScreenVideoController.logger.debug("setTitle: Background playback enabled, updating notification with new title: " + title);
            MainThreadPoster.postDelayed(new com.applovin.adview.a_2(widget, 4), 200L);
        }
    }
    
}
