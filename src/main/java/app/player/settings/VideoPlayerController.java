/*
 * Coordinates playback of one media list across a local player and a remote player, holding the
 * shared state in public fields: playback state, current index, cached position and duration,
 * sleep timer, repeat mode and the bound player instances. playIndex records the target item and
 * starts a LoadVideoTask, whose onResult opens the item's URI on the player selected by
 * playerMode, resuming from a stored position. The players report back through ConfigListener, and
 * a one-second Timer posts a task to mainHandler so polling work runs on the handler's thread.
 * updateStateFromVideoPlayer derives the state, saves progress and detects a stalled end during
 * background play, and completion then applies the sleep timer or the repeat mode. destroy saves
 * the cached position, releases the player and clears every reference, after which several entry
 * points return early.
 */
package app.player.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.CallbackAdapter2;
import app.events.ViewCallback;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TaskExecutor;

import app.playlist.MediaList;

import app.subtitle2.SubtitleController;

import app.video.progress.PlayProgressKeys;

import app.videoplayer.BackgroundAudioInfoEvent;
import app.videoplayer.PlayQueue;
import app.videoplayer.RemoteVideoPlayer;
import app.videoplayer.VideoPlayer;
import app.videoplayer.VideoPlayerControl;
import app.videoplayer.PlayingStateCallback;

import com.applovin.impl.sdk.SleepTimerTask;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import player.config.PlayerConfigStore;

import app.player.model.PlaySpeed;
import app.player.model.PlayerError;
import app.player.model.RepeatMode;
import app.player.model.PlaybackState;

import app.io.IoUtils;

import task.TrackedAsyncTask;

import org.greenrobot.eventbus.EventBus;



import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Fields are public and mutable with no locking; the Timer thread only posts to mainHandler, so
 * reads and writes are expected on the handler's thread.
 */
public final class VideoPlayerController {

    public static final Logger2 LOG = new Logger2("VideoPlayerController");

    public final Context appContext;

    // 播放列表数据源，destroy 后置空
    @Nullable public MediaList videoAdapter;
    //播放序列
    public @Nullable PlayQueue playlistController;
    public int previousVolume;
    // 静音前保存的原始音量
    public int savedVolume = 0;

    // 当前播放器类型和状态
    public PlayerError playerMode = PlayerError.Local; // 初始状态为本地播放器
    
    // 当前播放状态（统一数据源）
    public PlaybackState playbackState = PlaybackState.Unknown;
    public PlaybackState savedPlaybackState;

    /**
     * Copied from pauseInForeground by pausePlayback. While it is false,
     * updateStateFromVideoPlayer treats a reported Pause as transient: it is merged into Buffering
     * during a local foreground open, or playback is resumed automatically in the background.
     */
    public boolean pausedByUser;

    /**
     * Read by updatePlaybackState: while true, a changed state is forwarded to the UI only when it
     * is the first Pause; every other change is dropped.
     */
    public boolean isBuffering;
    // 缓冲期间是否已通知过暂停状态
    public boolean pauseNotified;

    // 重复模式
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    // UIPageCallback 列表（用于本地和远程播放器）
    // 使用 CopyOnWriteArrayList 确保线程安全，支持并发迭代
    public final CopyOnWriteArrayList<PageCallback> uiCallbacks = new CopyOnWriteArrayList<>();
    // PlaybackLifecycleCallback 列表（用于播放器生命周期事件）
    // 使用 CopyOnWriteArrayList 确保线程安全，支持并发迭代
    public final CopyOnWriteArrayList<PlaybackCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    // 是否处于后台播放
    public boolean inBackground;

    // 当前播放位置（统一数据源的一部分）
    public int currentIndex = 0;
    public long lastKnownPosition = 0;  // 🔑 缓存播放位置，避免 release 后访问 player
    /**
     * Replaced on every poll, even by a non-positive duration; a change from zero or less to
     * positive in the background posts an audio info event.
     */
    public long lastDuration = 0;       // 缓存视频时长，用于检测 duration 首次可用
    /**
     * Filled by playIndex from the adapter, or by onVideoStartPlaying while still null; setAdapter
     * and out-of-range indexes reset it to null.
     */
    public @Nullable String currentName = null;
    public @Nullable android.net.Uri currentUri = null;

    // 卡死检测：后台近尾部时位置无变化则视为播放结束
    public long stuckPosition = -1;
    /**
     * Counts consecutive background polls near the end that returned stuckPosition; reaching 3
     * completes the item.
     */
    public int stuckCount = 0;

    // 统一定时任务（每秒执行一次）
    @Nullable public Timer progressTimer;
    // 进度回调 Handler（供 progressTimer 内部使用）
    public final Handler mainHandler;
    // 上次发送后台通知更新广播的时间戳（限制频率为 1 秒一次）
    public long lastNotificationTime;

    /**
     * Only the STREAM_MUSIC stream is changed, by muteVolume and toggleMute.
     */
    public final AudioManager audioManager;

    /**
     * Wall-clock time in milliseconds at which sleepTimerRunnable is due, or -1 when no timer is
     * set.
     */
    public long sleepTimerTriggerMillis = -1;
    /**
     * A value of 0 makes the next onPlaybackCompleted fire the sleep timer instead of moving on;
     * -1 means none.
     */
    public int sleepTimerDuration = -1;
    /**
     * Always posted on mainHandler; every reschedule or reset first removes it, so at most one
     * copy is pending.
     */
    public final SleepTimerTask sleepTimerRunnable = new SleepTimerTask(this, 2);

    /**
     * Both pending seek values use -1 for none, and playIndex resets them whenever it switches to
     * a different item.
     */
    public long pendingSeekPosition = -1;
    public long pendingSeekDuration = -1;
    /**
     * -1 marks an unset loop bound; clearAbLoop resets both ends together.
     */
    public long abLoopStart = -1;
    public long abLoopEnd = -1;
    @Nullable public Bundle bundle;
    /**
     * Set from the adapter's isAudio flag for the current item in onVideoStartPlaying.
     */
    public boolean isAudioPlaying;
    // Player instances
    @Nullable public VideoPlayer localPlayer;
    @Nullable public RemoteVideoPlayer remotePlayer;
    @Nullable public SubtitleController subtitleController;

    /**
     * Set once at the start of destroy and never cleared, so a destroyed controller cannot be
     * reused.
     */
    public boolean destroyed;

    /**
     * Incremented by every playIndex; each LoadVideoTask keeps the value it was created with, and
     * onResult ignores a result whose value no longer matches. Example: playIndex(3) then
     * playIndex(4) create tasks 1 and 2; if task 1 finishes last it sees 2 != 1 and opens nothing.
     */
    public int loadGeneration;

    @FunctionalInterface
    public interface PageConsumer {
        void accept(@NonNull PageCallback callback);
    }
    /**
     * Reset to null by releaseCurrentPlayer and startPlayback.
     */
    public PageConsumer uiCallbackPending;

    /**
     * The same ConfigListener instance is given to both players by bindPlayers.
     */
    public final ConfigListener playbackCallback;

    /**
     * 播放器事件回调（由本地和远程播放器调用）
     */
    public final class ConfigListener {
            public final VideoPlayerController owner = VideoPlayerController.this;

            /**
             * In the foreground it returns true as soon as any lifecycle callback reports paused;
             * in the background it always returns false, so UI pause state never holds background
             * playback.
             */
            public boolean shouldPause() {
                if (!inBackground) {
                    // 检查所有 PlaybackLifecycleCallback 的暂停状态
                    for (PlaybackCallback lifecycleCallback : lifecycleCallbacks) {
                        if (lifecycleCallback != null && lifecycleCallback.isPaused()) {
                            LOG.debug("shouldPause: true (PlaybackLifecycleCallback) from " + lifecycleCallback.getClass().getName());
                            return true;
                        }
                    }
                }

                return false;
            }

            /**
             * In Remote mode the index is offered to the lifecycle callbacks in order and the
             * first that accepts it ends the search. In Local mode the timer stops and the UI
             * receives both currentIndex and the reported index.
             */
            public void onError(int index) {
                if (playerMode == PlayerError.Remote) {
                    // Ask view to handle play request
                    boolean handled = false;
                    for (PlaybackCallback lifecycleCallback : lifecycleCallbacks) {
                        if (lifecycleCallback != null && lifecycleCallback.handlePlayRequest(index)) {
                            handled = true;
                            break;
                        }
                    }
                    if (!handled) {
                        Toast.makeText(appContext, appContext.getString(R.string.message_play_on_tv_failed), Toast.LENGTH_SHORT).show();
                        // Switching to Local releases and hides the remote player, then replays
                        // currentIndex on the local player if one is bound.
                        setPlayerMode(PlayerError.Local);
                    }
                }
                else {
                    stopProgressTimer();
                    if (!uiCallbacks.isEmpty()) {
                        for (PageCallback callback : uiCallbacks) {
                            if (callback != null) {
                                try {
                                    callback.onVideoPlayError(currentIndex, index);
                                } catch (Exception e) {
                                    LOG.error("Error in UIPageCallback", e);
                                }
                            }
                        }
                    }
                }

            }

            /**
             * The first frame is on screen while playback is requested: the state becomes Playing.
             */
            public void onRenderingStart() {
                // The force flag is false, so UI callbacks receive the plain state change.
                updatePlaybackState(PlaybackState.Playing, false);
            }

            /**
             * Only whether a positive stored position exists is passed on. Example: 42000 stored
             * for the item's path gives onVideoStartPlaying(true), while none or 0 gives false;
             * completion stores 0, so a finished item reports false.
             */
            public void onPlaybackStarted() {
                int position = 0;
                // The path falls back to the URI's path when the adapter has none; both empty
                // means no lookup.
                if (PlayerConfigStore.configPrefs.getBoolean(appContext, "auto_play_last_position_enabled", true) && videoAdapter != null) {
                    if (currentIndex >= 0 && currentIndex < videoAdapter.getCount()) {
                        String path = videoAdapter.getPath(currentIndex);
                        if (TextUtils.isEmpty(path) && videoAdapter.getUri(currentIndex) != null) {
                            path = videoAdapter.getUri(currentIndex).getPath();
                        }
                        int storedPosition = !TextUtils.isEmpty(path) ? PlayProgressKeys.progressKey.getInt(appContext, 0, path) : 0;
                        if (storedPosition > 0) {
                            position = storedPosition;
                        }
                    }
                }
                onVideoStartPlaying(position > 0);
            }
        }

    /**
     * 创建 VideoPlayerController 实例
     */
    public VideoPlayerController(@NonNull Context context) {
        new HashMap<>();
        // Created before any player is bound, because bindPlayers hands this instance to both
        // players.
        playbackCallback = new ConfigListener();
        this.appContext = context.getApplicationContext();// 防止 Activity 泄漏
        // The no-argument Handler binds to the Looper of the constructing thread and throws if
        // that thread has none, so the timer, sleep timer and callbacks all run there.
        mainHandler = new Handler();
        // Fetched from the application context so that volume calls do not depend on any Activity.
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Posted on the default EventBus after an item change, when a duration first appears in the
     * background, and after the sleep timer shuts playback down.
     */
    public static void postAudioInfoEvent() {
        EventBus.getDefault().post(new BackgroundAudioInfoEvent());
    }

    /**
     * setPackage limits delivery to this app's own receivers; a failure is logged and never thrown
     * to the throttled caller.
     */
    public void sendBackgroundNotificationUpdateBroadcast() {
        Context context = appContext;
        try {
            android.content.Intent intent = new android.content.Intent("update_video_background_notification");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LOG.error("sendBackgroundNotificationUpdateBroadcast failed", e);
        }
    }

    /**
     * 设置播放列表适配器。
     * 同一时间只能存在一个 adapter，旧的 adapter 会被关闭。
     */
    public void setAdapter(@Nullable MediaList adapter) {
        // Passing the current adapter again only re-syncs the queue: an out-of-range currentIndex
        // maps to queue index 0, while the controller's own currentIndex is left as it was.
        // Example: 5 items and currentIndex 7 set the queue to 0 of 5.
        if (videoAdapter == adapter) {
            if (adapter == null || playlistController == null) return;
            int n = adapter.getCount();
            if (n <= 0) return;
            int idx = (currentIndex >= 0 && currentIndex < n) ? currentIndex : 0;
            playlistController.currentIndex = idx;
            playlistController.setCount(n);
            return;
        }
        // The previous adapter is closed here, so no caller may keep using it after the swap.
        if (videoAdapter != null) {
            IoUtils.closeQuietly(videoAdapter);
        }

        // Per-item caches reset for the new list; the queue is left untouched until playIndex or a
        // LoadVideoTask result syncs its count.
        currentIndex = 0;
        lastKnownPosition = 0;
        lastDuration = 0;
        currentName = null;
        currentUri = null;
        videoAdapter = adapter;
    }



    /**
     * Acts only in Local mode and does not write inBackground itself; in Remote mode it does
     * nothing.
     */
    public void applyBackgroundState(boolean isBackground) {
        if (playerMode == PlayerError.Local) {
            if (localPlayer != null) {
                View videoView = localPlayer.videoView;
                // videoView is typed as View but is cast to the UI VideoPlayer class, so any
                // non-null view here must be of that type.
                if (videoView == null) {
                    VideoPlayer.LOG.debug("VideoView not created");
                } else {
                    ((app.player.ui.VideoPlayer) videoView).setIsBackground(isBackground);
                }

                // 后台时确保音频模式正确
                if (videoAdapter != null && currentIndex >= 0 && currentIndex < videoAdapter.getCount()) {
                    boolean isAudio = videoAdapter.isAudio(currentIndex);
                    localPlayer.setAudioMode(isAudio);
                }
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void applyPlaySpeed(PlaySpeed speed) {
        // Persisted under "play_speed" before it is applied, so the choice survives even when no
        // player is bound.
        PlayerConfigStore.configPrefs.putInt(appContext, speed.id, "play_speed");

        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            player.setPlaySpeed(speed.value);
        }

        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onPlaySpeedChanged(speed);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Only stores the value and notifies the UI; nothing is scheduled here, and 0 is given meaning
     * by onPlaybackCompleted.
     */
    public void setSleepTimerDuration(int durationMinutes) {
        LOG.debug("setSleepTimerDuration: " + sleepTimerDuration + " -> " + durationMinutes);
        sleepTimerDuration = durationMinutes;

        // 通知 UI sleepTimer 状态改变
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onSleepTimerChanged();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * Removing the pending runnable first keeps at most one trigger queued.
     */
    public void setSleepTimerTriggerAtMillis(long wallClockMs) {
        LOG.debug("setSleepTimerTriggerAtMillis: newTime=" + wallClockMs + ", old=" + sleepTimerTriggerMillis);
        mainHandler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTriggerMillis = wallClockMs;

        // Zero or negative input turns the timer off and records -1.
        if (wallClockMs <= 0) {
            sleepTimerTriggerMillis = -1;
            // 通知 UI 播放器（sleepTimerTriggerMillis=-1 表示关闭）
            if (!uiCallbacks.isEmpty()) {
                for (PageCallback callback : uiCallbacks) {
                    if (callback != null) {
                        try {
                            callback.onSleepTimerChanged();
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }
            return;
        }

        // Wall time turns into a one-off delay. Example: now 1,000,000 and target 1,060,000 give a
        // 60,000 ms postDelayed; a target already past is posted at once.
        long delayMs = wallClockMs - System.currentTimeMillis();
        if (delayMs > 0) {
            mainHandler.postDelayed(sleepTimerRunnable, delayMs);
        } else {
            mainHandler.post(sleepTimerRunnable);
        }

        // 通知 UI sleepTimerTriggerMillis 已更新
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onSleepTimerChanged();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    // ===== 状态更新方法 =====

    /**
     * 设置重复模式（状态数据源 + UI 通知）
     */
    public void setRepeatMode(@NonNull RepeatMode mode) {
        // Mirrored into the queue with reshuffle(false), but not written to PlayerConfigStore,
        // from which bindPlayers reads the queue's starting mode.
        repeatMode = mode;
        if (playlistController != null) {
            playlistController.mode = mode;
            playlistController.reshuffle(false);
        }

        // 通知所有回调（UI 更新）
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onRepeatModeChanged(mode);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 更新播放状态（单一数据源）
     *
     * @param newState    新的播放状态
     * @param forceNotify 随状态一起传给 UI 回调的标志
     */
    public void updatePlaybackState(@NonNull PlaybackState newState, boolean forceNotify) {
        // After destroy every state update is ignored.
        if (destroyed) return;
        // 本地播放时把 Buffering 合并为 Playing
        boolean shouldSkipPlaying = false;
        // A local player never exposes Buffering: it is recorded as Playing, and shouldSkipPlaying
        // remembers the merge. Remote Buffering passes through unchanged.
        if ((newState == PlaybackState.Buffering)
                && (this.playerMode == PlayerError.Local)) {
            shouldSkipPlaying = true;
            newState = PlaybackState.Playing;
        }

        // The field is assigned before the Completed branch, so onPlaybackCompleted and later
        // polls already see Completed.
        PlaybackState oldState = playbackState;
        playbackState = newState;

        // Completion is not sent to UI callbacks as a state change; the completion handler runs
        // instead.
        if (newState == PlaybackState.Completed) {
            onPlaybackCompleted();
            return;
        }

        // 状态未变化时，只有非缓冲期的 Buffering 仍需通知 UI
        if (oldState == newState) {
            if (newState == PlaybackState.Buffering && !isBuffering) {
                if (!uiCallbacks.isEmpty()) {
                    for (PageCallback callback : uiCallbacks) {
                        if (callback != null) {
                            try {
                                callback.onPlaybackStateChanged(playbackState, forceNotify);
                            } catch (Exception e) {
                                LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
            return;
        }

        // Example: a local Loading then Buffering becomes Playing with shouldSkipPlaying set, so
        // the timer is not started; Pause then Buffering does start it. startProgressTimer does
        // nothing if one is already running.
        if (newState == PlaybackState.Playing || newState == PlaybackState.Buffering) {
            // 从 Loading 合并而来的 Buffering 不启动定时器
            if (!shouldSkipPlaying || oldState != PlaybackState.Loading) {
                startProgressTimer();
            }
        }
        else if (playerMode == PlayerError.Local) {
            stopProgressTimer();
        }
        else if (newState == PlaybackState.Error) {
            boolean handled = false;
            for (PlaybackCallback lifecycleCallback : lifecycleCallbacks) {
                if (lifecycleCallback != null && lifecycleCallback.handlePlayRequest(0)) {
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                Toast.makeText(appContext, appContext.getString(R.string.message_play_on_tv_failed), Toast.LENGTH_SHORT).show();
                setPlayerMode(PlayerError.Local);
            }
            return;
        }

        // 缓冲期间只通知一次 Pause 状态
        if (isBuffering) {
            if (!pauseNotified && playbackState == PlaybackState.Pause) {
                pauseNotified = true;
                if (!uiCallbacks.isEmpty()) {
                    for (PageCallback callback : uiCallbacks) {
                        if (callback != null) {
                            try {
                                callback.onPlaybackStateChanged(playbackState, forceNotify);
                            } catch (Exception e) {
                                LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
            return;
        }

        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onPlaybackStateChanged(playbackState, forceNotify);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 启动每秒一次的进度定时器（Timer + mHandler.post）。
     */
    public void startProgressTimer() {
        // A running timer is kept, so repeated calls never stack timers.
        if (progressTimer != null) {
            // 定时器已在运行，不重新创建
            return;
        }

        // Timer runs its task on its own thread with no initial delay and a 1000 ms period; the
        // body only posts to mainHandler, so the work happens on the handler's thread.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new com.applovin.impl.sdk.nativeAd.UpdateStateTask(VideoPlayerController.this, 1));
            }
        }, 0, 1000);
    }

    /**
     * 停止进度定时器
     */
    public void stopProgressTimer() {
        // A cancelled Timer cannot be rescheduled, so the field is cleared and the next start
        // creates a new one.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }
    /**
     * 设置播放器模式并切换播放器
     *
     * @param mode 播放器类型（Local 或 Remote）
     */
    public void setPlayerMode(@NonNull PlayerError mode) {
        // Release and hide run while playerMode still names the old mode, so they act on the
        // outgoing player.
        if (destroyed) return;
        if (playerMode == mode) {
            return;
        }
        releaseCurrentPlayer();

        VideoPlayerControl oldPlayer = getCurrentPlayer();
        if (oldPlayer != null) {
            oldPlayer.hide();
        }

        // 更新播放器模式
        playerMode = mode;
        // previousVolume goes back to 0 on every mode switch.
        previousVolume = 0;

        // 通知所有回调播放器类型变化
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onPlayerModeChanged(mode);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }

        // Playback resumes at currentIndex only when a player is bound for the new mode; otherwise
        // nothing plays.
        VideoPlayerControl newPlayer = getCurrentPlayer();
        if (newPlayer != null) {
            newPlayer.show();
            playIndex(currentIndex);
        }
    }

    /**
     * 取消静音，恢复音量
     */
    public void toggleMute() {
        // Only ever restores volume and reports muted=false. savedVolume 0 means no saved level,
        // so 40% of the maximum is used; example: a maximum of 15 gives (int) 6.0 = 6. savedVolume
        // is not cleared afterwards.
        if (savedVolume != 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        } else {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int newVolume = (int) (maxVolume * 0.4f);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }

        // 通知回调（UI）
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onMuteChanged(false);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 从当前播放器更新状态到统一数据源
     * <p>
     * 1. 更新播放状态
     * 2. 更新播放位置和时长并保存播放位置
     * 3. 通知 UI 回调
     * 4. 发送后台通知更新信号
     */
    public void updateStateFromVideoPlayer() {
        // Also reached from updateIfActive; both guard on destroyed.
        if (destroyed) return;
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            // For a non-local player this registers new state, listener, position and ad callbacks
            // on every call and returns without polling position.
            if (!(player instanceof VideoPlayer)) {
                // 非本地播放器：注册状态回调
                player.addStateCallback(new ViewCallback(VideoPlayerController.this));
                player.addListener(new com.applovin.impl.sdk.nativeAd.StateListener(VideoPlayerController.this));
                player.addPositionCallback(new com.applovin.impl.sdk.nativeAd.PositionListener(VideoPlayerController.this));
                player.setAdListener(new com.applovin.impl.sdk.nativeAd.AdStateListener(VideoPlayerController.this));
                return;
            }

            // The value from getRepeatMode is used as a buffered percentage when the buffer
            // position is computed below.
            long curPosition = player.getPosition2();
            long duration = player.getDuration2();
            int percent = player.getRepeatMode();
            boolean isReady = player.isPrepared();
            // 后台时位置小幅回退（2 秒内）时沿用 lastKnownPosition，避免 UI 闪回
            if (inBackground && playbackState != PlaybackState.Completed
                    && curPosition < lastKnownPosition
                    && lastKnownPosition - curPosition <= 2000) {
                curPosition = lastKnownPosition;
            }
            // 卡死检测：后台近尾部(duration-5s 内)时，若 position 连续 3 次轮询无变化则视为播放结束
            if (inBackground && duration > 0 && curPosition >= duration - 5000) {
                if (curPosition == stuckPosition) {
                    stuckCount++;
                    if (stuckCount >= 3) {
                        stuckPosition = -1;
                        stuckCount = 0;
                        LOG.debug("updateStateFromVideoPlayer: background near end, position unchanged 3s, treating as completed");
                        onPlaybackCompleted();
                        return;
                    }
                } else {
                    stuckPosition = curPosition;
                    stuckCount = 1;
                }
            } else {
                stuckCount = 0;
                if (duration <= 0 || curPosition < duration - 5000) {
                    stuckPosition = -1;
                }
            }
            VideoPlayer vPlayer = (VideoPlayer) player;
            View videoView = vPlayer.videoView;
            boolean viewPrepared = videoView != null ? ((app.player.ui.VideoPlayer) videoView).isPrepared() : false;
            // This local shadows the field; below, this.playbackState is the stored state and
            // playbackState is the newly derived one.
            PlaybackState playbackState = PlaybackState.Playing;
            // A prepared player gives Playing; otherwise a prepared view gives Buffering, and
            // neither gives Pause.
            if (!isReady) {
                playbackState = viewPrepared ? PlaybackState.Buffering : PlaybackState.Pause;
            }

            // 本地前台打开期间的非用户暂停合并为 Buffering
            if (playerMode == PlayerError.Local && !inBackground && playbackState == PlaybackState.Pause && !pausedByUser) {
                PlaybackState vPlayerState = vPlayer.state;
                if (this.playbackState == PlaybackState.Loading || this.playbackState == PlaybackState.Buffering
                        || vPlayerState == PlaybackState.Loading || vPlayerState == PlaybackState.Buffering) {
                    LOG.debug("updateStateFromVideoPlayer: coalesce transient pause to Buffering during local open");
                    playbackState = PlaybackState.Buffering;
                }
            }

            // startPlayback also restarts the progress timer, and the Buffering reported here
            // becomes Playing in Local mode.
            if (inBackground && playbackState == PlaybackState.Pause && !pausedByUser && this.playbackState != PlaybackState.Completed) {
                LOG.debug("updateStateFromVideoPlayer: background non-user pause detected, auto resume");
                startPlayback(false, false);
                playbackState = PlaybackState.Buffering;
            }

            // 1. 同步状态到统一数据源
            updatePlaybackState(playbackState, false);

            // 2. 同步位置和时长
            long oldDuration = lastDuration;
            lastDuration = duration;   // 始终更新缓存值
            if (!uiCallbacks.isEmpty()) {
                for (PageCallback callback : uiCallbacks) {
                    if (callback != null) {
                        try {
                            // The duration, not the position, is passed to onPositionChanged.
                            callback.onPositionChanged(duration);
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }

            // 后台首次拿到时长时通知音频信息更新
            if (inBackground && oldDuration <= 0 && duration > 0) {
                postAudioInfoEvent();
            }

            // Tested against the field after the update, so a completed item keeps its cached
            // position and saves no more progress.
            if (this.playbackState != PlaybackState.Completed) {
                lastKnownPosition = curPosition;  // 🔑 缓存位置，用于 release 后保存播放进度

                // 位置为 0 时仅在播放器已就绪（非 Loading/Buffering）时保存，避免覆盖已保存的进度
                if (curPosition == 0) {
                    if (duration > 0 && playbackState != PlaybackState.Buffering
                            && vPlayer.state != PlaybackState.Loading
                            && vPlayer.state != PlaybackState.Buffering) {
                        savePlayingPosition(currentIndex, curPosition);
                    }
                } else {
                    savePlayingPosition(currentIndex, curPosition);
                }

                // 通知 UI 当前位置
                if (!uiCallbacks.isEmpty()) {
                    for (PageCallback callback : uiCallbacks) {
                        if (callback != null) {
                            try {
                                callback.onSeekPosition(curPosition, false);
                            } catch (Exception e) {
                                LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }

            // 3. 同步缓冲进度
            if (!uiCallbacks.isEmpty()) {
                for (PageCallback callback : uiCallbacks) {
                    if (callback != null) {
                        // Example: 50 percent of a 200,000 ms duration gives a 100,000 ms buffer
                        // position.
                        int bufferMsec = (int) (percent / 100.0 * duration);
                        try {
                            callback.onBufferChanged(bufferMsec);
                        } catch (Exception e) {
                            LOG.error("Error in UIPageCallback", e);
                        }
                    }
                }
            }

            // 4. 发送后台通知更新信号（每秒最多一次）
            saveBackgroundPositionIfDue();
        }
    }

    /**
     * 注册播放生命周期回调
     */
    public void addPlaybackLifecycleCallback(@Nullable PlaybackCallback callback) {
        // Null and an already registered callback are ignored, so each callback appears at most
        // once.
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
            LOG.debug("addPlaybackLifecycleCallback: Callback added, total=" + lifecycleCallbacks.size());
        }
    }

    /**
     * UI 注册回调接口
     */
    public void addUIPageCallback(@Nullable PageCallback callback) {
        // Same rule as the lifecycle list: null and duplicates are ignored.
        if (callback != null && !uiCallbacks.contains(callback)) {
            uiCallbacks.add(callback);
            LOG.debug("addUIPageCallback: Callback added, total=" + uiCallbacks.size());
        }
    }

    /**
     * 重置睡眠定时器
     */
    public void resetSleepTimer() {
        // Removing the runnable and setting both values to -1 means neither the wall-clock trigger
        // nor the end-of-item mode remains.
        mainHandler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTriggerMillis = -1;
        sleepTimerDuration = -1;
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onSleepTimerChanged();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    public void resetPendingSeek() {
        pendingSeekPosition = -1;
        pendingSeekDuration = -1;
    }

    public void clearAbLoop() {
        abLoopStart = -1;
        abLoopEnd = -1;
    }

    /**
     * 彻底销毁控制器，释放所有资源，包括 UIPageCallback 等全部引用。
     */
    public void destroy() {
        // A second call only logs a warning.
        if (destroyed) {
            LOG.warnWithException("destroy: Already destroyed", null);
            return;
        }
        LOG.debug("destroy: Starting destroy process");
        // Set before teardown so state updates, mode switches and polling calls made during
        // teardown return early.
        destroyed = true;

        stopProgressTimer();
        resetSleepTimer();
        // 保存当前播放位置
        if (videoAdapter != null && currentIndex >= 0 && currentIndex < videoAdapter.getCount()) {
            // The cached position is used because the player may already be unusable;
            // savePlayingPosition itself does not check destroyed.
            savePlayingPosition(currentIndex, lastKnownPosition);  // 🔑 使用缓存位置
        }
        // The background service is stopped only when background play was active.
        if (inBackground) {
            LOG.debug("destroy: Stopping background playback");
            inBackground = false;
            Context context = appContext;
            if (context != null) {
                try {
                    context.stopService(new Intent(context, VideoBackgroundPlayService.class));
                    LOG.debug("destroy: Background service stopped");
                } catch (Exception e) {
                    LOG.error("destroy: Error stopping background service", e);
                }
            }
        }
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            try {
                // 暂停播放器（防止后台继续播放）
                LOG.debug("destroy: Pausing player");
                player.setPlayingCallback(new CallbackAdapter2(1));
            } catch (Exception e) {
                LOG.error("destroy: Error pausing player", e);
            }
        }
        // Runs before the references below are dropped, so the outgoing player still receives its
        // stop callback.
        releaseCurrentPlayer();
        // Only an adapter that is not yet closed is closed; an IOException is logged and teardown
        // continues.
        if (videoAdapter != null && !videoAdapter.isClosed()) {
            try {
                videoAdapter.close();
            } catch (IOException e) {
                LOG.error("destroy: Error closing adapter", e);
            }
        }
        // Clearing both lists means no callback hears about anything after destroy.
        uiCallbacks.clear();
        lifecycleCallbacks.clear();
        localPlayer = null;
        remotePlayer = null;
        videoAdapter = null;
        playlistController = null;
        LOG.debug("destroy: Destroy process completed");
    }

    public void updateIfActive() {
        if (destroyed) return;
        updateStateFromVideoPlayer();
    }

    @Nullable
    public VideoPlayerControl getCurrentPlayer() {
        // May return null when no player is bound for the current mode.
        return playerMode == PlayerError.Local ? localPlayer : remotePlayer;
    }

    /**
     * 获取 VideoView（仅本地播放器模式）
     */
    @Nullable
    public app.player.ui.VideoPlayer getVideoView() {
        // Returns null in Remote mode and when the local player has no view yet.
        VideoPlayerControl player = getCurrentPlayer();
        if (player instanceof VideoPlayer) {
            return (app.player.ui.VideoPlayer) ((VideoPlayer) player).videoView;
        }
        return null;
    }

    // ===== 播放器资源管理方法 =====

    /**
     * 绑定播放器实例并设置事件回调
     *
     * @param localPlayer  本地播放器实例
     * @param remotePlayer 远程播放器实例
     */
    public void bindPlayers(@Nullable VideoPlayer localPlayer,
                                 @Nullable RemoteVideoPlayer remotePlayer) {
        // Each call replaces both players, while the queue is created only once and starts with
        // the repeat mode stored in PlayerConfigStore.
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        // 首次绑定时创建播放队列
        if (playlistController == null) {
            playlistController = new PlayQueue(PlayerConfigStore.getRepeatMode(appContext));
        }
        // Wiring the shared listener makes player events reach this controller's state and
        // callbacks.
        if (this.localPlayer != null) this.localPlayer.eventListener = playbackCallback;
        if (this.remotePlayer != null) this.remotePlayer.controller = playbackCallback;
    }

    /**
     * 开启静音
     */

    public void muteVolume() {
        // Calling this twice stores 0, after which toggleMute falls back to 40% of the maximum.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        // 通知回调（UI）
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onMuteChanged(true);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 后台播放时发送通知更新广播（限制频率为 1 秒一次）
     */
    public void saveBackgroundPositionIfDue() {
        // Example: last send at 10,000 ms and now 10,600 skip the broadcast; at 11,000 it is sent
        // and 11,000 is recorded.
        if (!inBackground || destroyed) return;
        long now = System.currentTimeMillis();
        if (now - lastNotificationTime >= 1000) {
            lastNotificationTime = now;
            sendBackgroundNotificationUpdateBroadcast();
        }
    }

    // ===== 播放控制方法 =====

    /**
     * 播放完成处理
     * <p>
     * 处理流程：
     * 1. 停止进度定时器并重置播放位置
     * 2. 处理重复逻辑（单曲/列表/随机）
     */
    public void onPlaybackCompleted() {
        // Also reached from the background stall detection, not only from a Completed state.
        if (destroyed) return;
        stopProgressTimer();

        // 播放完成后保存位置为 0，下次进入时从头开始
        savePlayingPosition(currentIndex, -1);

        // Duration 0 stops after the current item instead of advancing.
        if (sleepTimerDuration == 0) {
            onSleepTimerFired();
            return;
        }

        // 处理重复逻辑
        if (repeatMode == RepeatMode.RepeatSingle) {
            // 单曲重复：replay current item
            playIndex(currentIndex);
        } else if (playlistController != null && playlistController.hasNext()) {
            // 还有下一首
            playNextIfAvailable();
        } else if (repeatMode == RepeatMode.RANDOM) {
            if (playlistController != null) {
                playIndex(playlistController.next());
            }
        } else if (repeatMode == RepeatMode.RepeatList) {
            // 列表已播完，列表模式：从头开始
            for (PlaybackCallback callback : lifecycleCallbacks) {
                if (callback != null) {
                    callback.onPlaylistRestart();
                }
            }
            playIndex(0);
        }
    }

    /**
     * 处理 seekbar 拖动：直接 seekTo 播放器并通知 UI
     */
    public void seekTo(long position) {
        // The callback ignores the result; the cache and UI are updated even when no player is
        // bound.
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            player.seekToWithCallback(position, playing -> { });
        }

        // 更新缓存并通知 UI
        lastKnownPosition = position;
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onSeekPosition(position, true);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 睡眠定时器触发处理
     * <p>
     * 1. 清理定时器状态并通知 UI
     * 2. 通知生命周期回调停止播放
     * 3. 未销毁时停止后台服务并销毁控制器
     */
    public void onSleepTimerFired() {
        // Runs both from the posted runnable and from onPlaybackCompleted when the duration is 0.
        Context context = appContext;
        LOG.debug("onSleepTimerFired");
        mainHandler.removeCallbacks(sleepTimerRunnable);
        sleepTimerTriggerMillis = -1;
        sleepTimerDuration = -1;

        // 通知 UI 刷新睡眠定时器状态
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onSleepTimerChanged();
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }

        // Callbacks are notified before destroy because destroy clears both callback lists.
        if (!destroyed) {
            if (!lifecycleCallbacks.isEmpty()) {
                for (PlaybackCallback callback : lifecycleCallbacks) {
                    if (callback != null) {
                        try {
                            callback.onPlaybackStopped();
                        } catch (Exception e) {
                            LOG.error("Error in PlaybackLifecycleCallback", e);
                        }
                    }
                }
            }
            // 停止后台服务，并清除 AppConfigProvider 中对本控制器的引用
            try {
                context.stopService(new Intent(context, VideoBackgroundPlayService.class));
            } catch (Exception e) {
                LOG.error("onSleepTimerFired: stop service failed", e);
            }
            destroy();
            
            // The provider is cleared only if it still refers to this controller, so a newer
            // controller registered there is left alone.
            if (AppConfigProvider.getInstance().controller == this) {
                AppConfigProvider.getInstance().clear();
            }
            postAudioInfoEvent();
        } else {
            if (!lifecycleCallbacks.isEmpty()) {
                for (PlaybackCallback callback : lifecycleCallbacks) {
                    if (callback != null) {
                        try {
                            callback.onPlaybackStopped();
                        } catch (Exception e) {
                            LOG.error("Error in PlaybackLifecycleCallback", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频开始播放的完整处理
     * <p>
     * 处理流程：
     * 1. 缓存播放位置和时长
     * 2. 启动进度定时器并更新播放状态为 Playing
     * 3. 加载当前条目的 name、uri、isAudio
     * 4. 设置本地播放器的音频模式和后台状态
     * 5. 通知 UIPageCallback
     *
     * @param playFromLastPosition 是否从上次播放位置开始
     */
    public void onVideoStartPlaying(boolean playFromLastPosition) {
        LOG.debug("VideoPlayerController.onVideoStartPlaying: called, playFromLastPosition=" + playFromLastPosition + ", currentIndex=" + currentIndex);

        // Only a local player's position and duration are cached; a non-positive duration keeps
        // the previous value.
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null && player instanceof VideoPlayer) {
            lastKnownPosition = player.getPosition2();
            long duration = player.getDuration2();
            if (duration > 0) {
                lastDuration = duration;
            }
        }
        // Stall detection starts fresh for each started item.
        stuckPosition = -1;
        stuckCount = 0;


        // The timer starts before the state changes, so the local Loading-to-Buffering merge
        // cannot leave it off.
        startProgressTimer();

        updatePlaybackState(PlaybackState.Playing, false);


        if (videoAdapter == null) {
            LOG.debug("VideoPlayerController.onVideoStartPlaying: mAdapter is null, returning");
            return;
        }
        // 添加边界判断，避免 mAdapter 状态不一致导致的 IndexOutOfBoundsException
        if (currentIndex >= 0 && currentIndex < videoAdapter.getCount()) {
            // Values already set by playIndex are kept; only missing ones are read from the
            // adapter.
            if (currentName == null) {
                currentName = videoAdapter.getName(currentIndex);
            }
            if (currentUri == null) {
                currentUri = videoAdapter.getUri(currentIndex);
            }
        }
        videoAdapter.getDuration(currentIndex);
        android.net.Uri uri = currentUri != null ? currentUri : videoAdapter.getUri(currentIndex);
        boolean isAudioOnly = videoAdapter.isAudio(currentIndex);
        videoAdapter.getExtras(currentIndex);
        LOG.debug("VideoPlayerController.onVideoStartPlaying: created MediaItemData, isAudio=" + isAudioOnly + ", uri=" + (uri != null ? uri.toString() : "null"));

        // 设置当前状态
        isAudioPlaying = isAudioOnly;
        if (playerMode == PlayerError.Local) {
            // 设置本地播放器的音频模式和后台状态
            if (localPlayer != null) {
                localPlayer.setAudioMode(isAudioOnly);
                View videoView = localPlayer.videoView;
                if (videoView == null) {
                    VideoPlayer.LOG.debug("VideoView not created");
                } else {
                    ((app.player.ui.VideoPlayer) videoView).setIsBackground(inBackground);
                }
            }
        }

        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onVideoStarted(playFromLastPosition);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }
    }

    /**
     * 统一的暂停方法
     * <p>
     * 暂停当前播放器，播放器未就绪时停止进度定时器，并记录是否由用户暂停。
     */
    public void pausePlayback(boolean pauseInForeground, boolean isCompactMode) {
        // A second pause is ignored entirely, so pausedByUser keeps its earlier value.
        if (playbackState == PlaybackState.Pause) {
            return;
        }
        VideoPlayerControl currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.setPlayingCallback(new PauseRequest(VideoPlayerController.this, currentPlayer, isCompactMode, pauseInForeground));
            // A ready player keeps the timer ticking so that polling picks up the new state; an
            // unready one stops it.
            if (!currentPlayer.isReady()) {
                stopProgressTimer();
            }
            pausedByUser = pauseInForeground;
            return;
        }
    }

    /**
     * 播放下一个（必须有下一个才能切换）
     */
    public void playNextIfAvailable() {
        // Nothing happens when the queue is missing or has no next item.
        if (playlistController != null && playlistController.hasNext()) {
            playIndex(playlistController.next());
        }
    }

    /**
     * 播放上一个
     */
    public void playPrevious() {
        if (playlistController != null && playlistController.hasPrevious()) {
            PlayQueue queue = playlistController;
            ArrayList<Integer> playlist = queue.playlist;
            // Random mode steps back through the shuffled order, wrapping to the end. Example:
            // playlist [3, 0, 2] with current 3 at position 0 wraps to position 2, which is item
            // 2.
            if (queue.isRandomMode()) {
                int currentPos = playlist.indexOf(queue.currentIndex);
                if (currentPos <= 0) {
                    currentPos = playlist.size() - 1;
                } else {
                    currentPos--;
                }
                queue.currentIndex = playlist.get(currentPos);
            } else {
                // In sequential order the index drops by one, but never below 0.
                if (queue.currentIndex > 0) {
                    queue.currentIndex = queue.currentIndex - 1;
                }
            }
            playIndex(queue.currentIndex);
        }
    }

    /**
     * 播放指定索引（状态数据源）
     */
    public void playIndex(int targetIndex) {
        MediaList adapter = videoAdapter;
        if (adapter == null) {
            LOG.error("mAdapter is null", null);
            return;
        }
        // 🔑 关键：如果切换到新曲目，重置 pending seek 状态
        // 防止旧 item 的恢复数据被应用到新 item
        if (targetIndex != currentIndex) {
            resetPendingSeek();
        }

        int itemCount = adapter.getCount();

        // 同步更新 playlistController 的当前位置和数量
        if (playlistController != null) {
            playlistController.currentIndex = targetIndex;
            playlistController.setCount(itemCount);
        }
        // Saved before currentIndex is overwritten and given to the task, whose constructor would
        // otherwise record the new index.
        int previousIndex = currentIndex;
        currentIndex = targetIndex;
        // 添加边界判断，避免 mediaAdapter 状态不一致导致的 IndexOutOfBoundsException
        if (targetIndex >= 0 && targetIndex < adapter.getCount()) {
            currentName = adapter.getName(targetIndex);
            currentUri = adapter.getUri(targetIndex);
        } else {
            currentName = null;
            currentUri = null;
        }

        // 通知 UI 更新标题
        if (!uiCallbacks.isEmpty()) {
            for (PageCallback callback : uiCallbacks) {
                if (callback != null) {
                    try {
                        callback.onTitleChanged(currentName);
                    } catch (Exception e) {
                        LOG.error("Error in UIPageCallback", e);
                    }
                }
            }
        }

        // 发送音频信息更新事件
        postAudioInfoEvent();

        // 开始异步加载视频信息并播放
        loadGeneration++;
        LoadVideoTask loadTask = new LoadVideoTask(this, loadGeneration);
        loadTask.previousIndex = previousIndex;
        TaskExecutor.execute(loadTask,
                new Integer[]{targetIndex});
    }
    /**
     * 释放当前播放器（根据当前模式），同时停止进度定时器
     */
    public void releaseCurrentPlayer() {
        // Runs while playerMode still selects the outgoing player.
        uiCallbackPending = null;
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            player.setCallback(new StopCallback(VideoPlayerController.this));
        }
        stopProgressTimer();
    }

    /**
     * 注销回调（管理所有回调）
     */
    public void removePlaybackLifecycleCallback(@Nullable PlaybackCallback callback) {
        if (callback != null) {
            lifecycleCallbacks.remove(callback);
            LOG.debug("removePlaybackLifecycleCallback: Callback removed, total=" + lifecycleCallbacks.size());
        }
    }

    /**
     * 注销 UI 回调接口
     */
    public void removeUIPageCallback(@Nullable PageCallback callback) {
        if (callback != null) {
            uiCallbacks.remove(callback);
            LOG.debug("removeUIPageCallback: Callback removed, total=" + uiCallbacks.size());
        }
    }

    /**
     * 开启播放
     */

    public void startPlayback(boolean pauseInForeground, boolean isCompactMode) {
        uiCallbackPending = null;
        VideoPlayerControl currentPlayer = getCurrentPlayer();
        if (currentPlayer == null) {
            return;
        }
        // The timer is started straight away rather than waiting for the player to confirm.
        currentPlayer.setListener2(new ResumeCallback(this, currentPlayer, isCompactMode, pauseInForeground));

        startProgressTimer();
    }

    /**
     * 保存播放位置（核心功能）
     *
     * @param position 播放位置（毫秒）
     */
    public void savePlayingPosition(int index, long position) {
        Context context = appContext;
        // Silently does nothing without an adapter or with an index outside it.
        if (context == null || videoAdapter == null) {
            return;
        }

        // 检查 mAdapter 和索引有效性
        if (index < 0 || index >= videoAdapter.getCount()) {
            return;
        }

        try {
            MediaList adapter = videoAdapter;
            if (context == null || adapter == null) {
                return;
            }
            // The key is the adapter path, falling back to the URI path; an item with neither
            // saves nothing.
            String path = adapter.getPath(index);
            if (TextUtils.isEmpty(path) && adapter.getUri(index) != null) {
                path = adapter.getUri(index).getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                // Negative positions are stored as 0, and the value is stored as an int.
                int valueToSave = position < 0 ? 0 : (int) position;
                PlayProgressKeys.progressKey.putInt(context, valueToSave, path);
            }
            return;
        } catch (Exception e) {
            LOG.error("savePlayingPositionToStorage failed", e);
        }
    }

    /**
     * 带回调的 seekTo
     *
     * @param position     目标位置（毫秒）
     * @param callback     跳转完成后的回调
     */
    public void seekWithCallback(long position, PlayingStateCallback callback) {
        VideoPlayerControl player = getCurrentPlayer();
        if (player != null) {
            player.seekToWithCallback(position, callback);
        } else {
            callback.onPlayingChanged(false);
        }
    }

    /**
     * The controller is held weakly, so a pending task does not keep a discarded controller
     * reachable.
     */
    public static final class LoadVideoTask extends TrackedAsyncTask {
        public final WeakReference<VideoPlayerController> playerRef;
        public final int generation;
        /**
         * The index that was current before playIndex switched to the new item.
         */
        public int previousIndex;

        public LoadVideoTask(VideoPlayerController player, int generation) {
            this.playerRef = new WeakReference<>(player);
            this.generation = generation;
            // At construction currentIndex already equals the target, so playIndex overwrites this
            // with the index it saved before the switch.
            this.previousIndex = player.currentIndex;
        }

        @Override
        public Object runInBackground(Object[] params) {
            Integer[] indexes = (Integer[]) params;
            VideoPlayerController player = playerRef.get();
            // A vanished, destroyed or adapter-less controller yields null, which onResult treats
            // as nothing to open.
            if (player == null || player.destroyed || player.videoAdapter == null) {
                return null;
            }

            int newIndex = indexes[0];
            int oldIndex = previousIndex;

            // 旧条目有效时在主线程通知索引变化
            if (oldIndex != newIndex && oldIndex >= 0 && oldIndex < player.videoAdapter.getCount()) {
                MainThreadPoster.post(new IndexChangeNotifier(this, oldIndex));
            }

            // Unlike the notifiers around it, onTrackChanged is called directly rather than posted
            // through MainThreadPoster.
            for (PlaybackCallback callback : player.lifecycleCallbacks) {
                if (callback != null) {
                    callback.onTrackChanged(oldIndex, newIndex);
                }
            }

            MainThreadPoster.post(new EnabledCallback(this, newIndex));
            MainThreadPoster.post(new SelectedIndexNotifier(this, newIndex));
            // The new item's URI becomes the result; null ends the load in onResult.
            if (!player.destroyed) {
                return player.videoAdapter.getUri(newIndex);
            }

            return null;
        }

        @Override
        public void onResult(Object result) {
            Uri uri = (Uri) result;
            VideoPlayerController player = playerRef.get();
            if (player == null) {
                return;
            }

            Context context = player.appContext;
            // Checks run in order: controller gone, no URI or destroyed, cancelled, then stale
            // generation; any of them stops the open.
            if (uri == null || player.destroyed || player.videoAdapter == null) {
                return;
            }

            if (isCancelled()) {
                LOG.debug("LoadVideoAsyncTask: cancelled, skip onPostRun");
                return;
            }
            // Only the newest playIndex request may open a URI.
            if (player.loadGeneration != generation) {
                LOG.debug("LoadVideoAsyncTask: stale generation " + generation + " (current " + player.loadGeneration + "), skip onPostRun");
                return;
            }

            // The same stored-progress lookup as onPlaybackStarted, made against the controller's
            // currentIndex, which the generation check ties to this request.
            int resumePositionMsec = 0;
            if (PlayerConfigStore.configPrefs.getBoolean(context, "auto_play_last_position_enabled", true)
                    && player.currentIndex >= 0 && player.currentIndex < player.videoAdapter.getCount()) {
                String path = player.videoAdapter.getPath(player.currentIndex);
                if (TextUtils.isEmpty(path) && player.videoAdapter.getUri(player.currentIndex) != null) {
                    path = player.videoAdapter.getUri(player.currentIndex).getPath();
                }
                int storedPosition = !TextUtils.isEmpty(path) ? PlayProgressKeys.progressKey.getInt(context, 0, path) : 0;
                if (storedPosition > 0) {
                    resumePositionMsec = storedPosition;
                }
            }

            // The queue is synced again before opening, since its count can change while the task
            // runs.
            int itemIndex = player.currentIndex;
            int itemCount = player.videoAdapter.getCount();
            if (player.playlistController != null) {
                player.playlistController.currentIndex = itemIndex;
                player.playlistController.setCount(itemCount);
            }
            player.currentIndex = itemIndex;

            // In Local mode, Loading stops the progress timer through updatePlaybackState, and
            // then the UI is notified.
            player.updatePlaybackState(PlaybackState.Loading, false);

            VideoPlayerControl pendingPlayer = player.getCurrentPlayer();
            if (pendingPlayer != null) {
                // The player opens with the URI, MIME type, resume position, audio flag and
                // configured speed; PlayCallback also receives the resume position.
                pendingPlayer.open(uri, player.videoAdapter.getMimeType(player.currentIndex), resumePositionMsec,
                        player.videoAdapter.isAudio(player.currentIndex), PlayerConfigStore.getPlaySpeed(context).value, new PlayCallback(this, resumePositionMsec));
            }
        }
    }
}
