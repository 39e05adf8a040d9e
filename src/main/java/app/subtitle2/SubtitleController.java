/*
 * Ties one subtitle view and renderer to the current video and keeps them in step with per-video
 * settings held by the shared SubtitleManager. Settings reads and writes run as tasks on
 * ThreadPools.backgroundExecutor, and load results are compared with videoPath so a result for a
 * video already left is dropped. Display starts only when cues are loaded, a player is bound and
 * enabled is true; the settings-load callback and bindPlayer each check this and call
 * startDisplay. updateForVideo begins each cycle by clearing state and then querying settings;
 * renderer, view and pageCallback are set from outside.
 */
package app.subtitle2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.media.SyncOffsetRequestTask;
import app.player.settings.PageCallback;
import app.player.settings.PageCallbackHolder;
import app.player.settings.VideoPlayerController;
import app.tasks.SyncOffsetFailureTask;
import app.videoplayer.VideoPlayerControl;

import com.ironsource.ki_2;
import com.ironsource.uh_2;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 字幕控制器
 * <p>
 * 维护字幕视图、字幕渲染器（SubtitleRenderer）以及字幕设置的读写。
 *
 * <p>
 * 字幕加载是异步过程：
 * <ol>
 *   <li>{@code updateForVideo()} → {@code loadSubtitleFile()} 在后台查询字幕设置</li>
 *   <li>查询结果回调 {@code onSettingsLoaded()}</li>
 *   <li>有字幕路径且已启用 → 调用 {@code renderer.loadSubtitle(filePath, ...)}</li>
 *   <li>文件加载完成 → {@code onLoadFinished(success=true)}</li>
 *   <li>onLoadFinished 检查：renderer != null、已绑定播放器、字幕已启用</li>
 *   <li>条件满足 → 自动调用 {@code startDisplay()}</li>
 * </ol>
 *
 * <p>
 * 若加载完成时尚未绑定播放器，则在 {@code bindPlayer()} 中启动显示。
 */
public final class SubtitleController {

    /**
     * Also used by SubtitleFileLoadCallback and SubtitleEnabledCallback, so their messages appear
     * under this controller's tag.
     */
    public static final Logger2 LOG = new Logger2("SubtitleController");

    /**
     * The process-wide SubtitleManager obtained in the constructor; every background read or write
     * of settings started here is handed this same object.
     */
    public final SubtitleManager repository;
    /**
     * Set from outside; while null, apply, loadSubtitleFile, bindPlayer and startDisplay return
     * early, and the load callback skips style and offset.
     */
    public SubtitleRenderer renderer;              // 字幕渲染器
    public SubtitleTextView subtitleView;           // 字幕视图
    /**
     * Key for all stored settings; async callbacks compare their captured path with this field to
     * detect a video switch.
     */
    public String videoPath;           // 当前视频路径
    /**
     * When null, notifyLoadResult sends nothing.
     */
    public PageCallbackHolder pageCallback;  // UI 回调
    /**
     * Starts true, but updateForVideo sets it false until the saved settings for the new video
     * arrive.
     */
    public boolean enabled = true;   // 是否启用字幕显示

    /**
     * 字幕事件监听器
     */
    /** Told on the main thread how applying a subtitle file ended. */
    public interface SubtitleEventListener {
        void onSubtitleApplied(String subtitlePath);

        void onSubtitleApplyFailed(String subtitlePath);
    }


    public SubtitleController() {
        // 懒加载单例（双重检查）
        if (SubtitleManager.instance == null) {
            // The lock plus the second null test stop two controllers built at the same time from
            // each creating a manager, so all controllers share one.
            synchronized (SubtitleManager.class) {
                if (SubtitleManager.instance == null) {
                    SubtitleManager.instance = new SubtitleManager();
                }
            }
        }
        this.repository = SubtitleManager.instance;
    }

    /**
     * 应用本地字幕文件
     *
     * @param filePath 字幕文件路径；为空或 null 时禁用字幕
     * @param style    样式；为空时使用渲染器当前的样式
     * @param widgets  传给字幕加载结果回调
     */
    public final void apply(@Nullable String filePath, @Nullable SubtitleStyle style,
                        @Nullable SubtitleEventListener widgets) {

        // 前置检查：渲染器必须存在，否则无法执行后续操作
        if (renderer == null) {
            // These early exits leave enabled, the database and the view untouched, and the
            // listener is never passed on.
            LOG.error("Cannot apply subtitle: subtitle renderer is null", null);
            return;
        }

        // 前置检查：当前视频路径必须有效
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot apply subtitle: current video path is null", null);
            return;
        }

        // 参数处理：样式为 null 时使用当前渲染器的样式
        if (style == null) {
            // Taking the style shown now means the saved settings record the current look when the
            // caller gives none.
            style = renderer.view.getStyle();
        }

        SubtitleManager subtitleRepo = repository;

        // =====================================================================
        // 【场景1：用户禁用字幕】(filePath == null 或 filePath 为空)
        // =====================================================================
        if (filePath == null || filePath.isEmpty()) {
            // 步骤1：隐藏当前显示的字幕
            hideSubtitle();

            // 步骤2：停止渲染
            if (renderer != null) {
                renderer.stopUpdating();
            }

            // 步骤3：标记为禁用
            enabled = false;

            // 步骤4：后台异步更新数据库（保存禁用状态）
            ThreadPools.backgroundExecutor.execute(new SubtitleEnabledUpdateTask(subtitleRepo, videoPath, false, null));

            // enabled changes in memory at once while the stored flag changes only when the
            // background task runs; this path sends no load notification and never uses the
            // listener.
            LOG.info("Disabled subtitle display");

        } else {
            // =====================================================================
            // 【场景2：用户启用字幕】(filePath 不为空)
            // =====================================================================
            // 直接加载新字幕并原地替换，而非先禁用再启用

            // 加载字幕前确保字幕视图位置已初始化
            if (subtitleView != null && subtitleView.savedTopMargin < 0) {
                // A negative savedTopMargin is the unset marker that updateForVideo writes (-1),
                // so the first file picked for a video is placed at the bottom before its cues
                // appear.
                if (subtitleView.savedTopMargin < 0) {
                    subtitleView.ensureBottomPosition();
                }
                LOG.info("Initializing subtitle position before loading file (user selected)");
            }

            // 步骤1：渲染器加载字幕文件，加载结果由 LoadResultHandler 处理
            renderer.loadSubtitle(filePath, new LoadResultHandler(this, style, widgets));

            // 步骤2：后台异步保存字幕设置到数据库（不阻塞 UI）
            ThreadPools.backgroundExecutor.execute(new SubtitleSettingsSaveTask(subtitleRepo, videoPath, filePath, style));
            // enabled turns true as soon as loading starts, not when it succeeds, so a bindPlayer
            // during the load sees it set and starts display only if cues exist by then.
            enabled = true;
        }
    }

    /**
     * Changes only the live offset on the renderer; storing it needs saveSyncOffset, and with no
     * renderer the value is dropped without a log.
     */
    public final void setSyncOffset(float seconds) {
        if (renderer != null) {
            renderer.offsetSeconds = seconds;
            SubtitleRenderer.LOG.info("Subtitle sync offset set to: " + seconds + "s");
            String tip = "Applied sync offset: " + seconds + "s";
            LOG.info(tip);
        }
    }

    public final void bindPlayer(@Nullable VideoPlayerControl player) {
        // With no renderer the player is not kept anywhere, so binding before the renderer is set
        // has no effect.
        if (renderer == null) return;
        renderer.videoPlayer = player;
        // The work thread is started only the first time; rebinding a different player keeps it.
        if (renderer.workThread == null) {
            renderer.startWorkThread();
        }
        SubtitleRenderer.LOG.info("VideoPlayer bound to SubtitleRenderer");

        // Loaded means a non-null, non-empty cue list, the same test startDisplay makes, so a file
        // that parsed to zero cues never starts display.
        boolean isSubtitleLoaded = renderer.cues != null
                && !renderer.cues.isEmpty();

        LOG.info("VideoPlayer bound to SubtitleController: isSubtitleLoaded=" + isSubtitleLoaded
                + ", isEnabled=" + enabled + ", videoPath=" + videoPath);

        // 绑定播放器后，立即启动字幕显示（仅当字幕已加载且启用时）
        if (isSubtitleLoaded && enabled) {
            LOG.info("VideoPlayer bound, auto-starting subtitle display (all conditions met)");
            // A null player also reaches this branch, so binding null while cues are loaded and
            // enabled is true still starts display.
            startDisplay();
        } else {
            LOG.info("VideoPlayer bound, but conditions not met. "
                    + "isSubtitleLoaded=" + isSubtitleLoaded + ", isEnabled=" + enabled);
        }
    }

    /**
     * 请求字幕设置（异步方式）
     * <p>
     * 在后台线程查询字幕设置，结果通过 listener 回调。
     *
     * @param listener 查询结果回调监听器
     */
    public final void requestSettings(@NonNull SubtitleSettingsListener listener) {
        // Without a path no query is run; the failure is posted through MainThreadPoster instead
        // of reaching the listener inside this call.
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot get subtitle settings: current video path is null or empty", null);
            MainThreadPoster.post(new uh_2(listener, 1));
            return;
        }

        SubtitleManager subtitleRepo = repository;
        ThreadPools.backgroundExecutor.execute(new ki_2(subtitleRepo, videoPath, listener, 1));
    }

    public final void requestSyncOffset(@NonNull SyncOffsetListener listener) {
        // Same shape as requestSettings: a missing path posts SyncOffsetFailureTask, otherwise the
        // lookup for the path runs on the background pool.
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot get sync offset: current video path is null or empty", null);
            MainThreadPoster.post(new SyncOffsetFailureTask(listener, 1));
            return;
        }

        SubtitleManager subtitleRepo = repository;
        ThreadPools.backgroundExecutor.execute(new SyncOffsetRequestTask(subtitleRepo, videoPath, listener, 1));
    }

    public final void loadSubtitleFile() {
        LOG.info("loadSubtitleFileForVideo: mCurrentVideoPath=" + videoPath);

        // 检查当前视频路径有效性
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.info("Cannot load subtitle file: video path is null or empty");
            // Both early exits report a failed load with a null file path to the page callbacks
            // and leave enabled as it was.
            notifyLoadResult(null, false);
            return;
        }

        // 检查字幕渲染器有效性
        if (renderer == null) {
            LOG.error("Cannot load subtitle file: subtitle renderer is null", null);
            notifyLoadResult(null, false);
            return;
        }

        // 捕获当前视频路径用于路径变更检测
        final String queryPath = videoPath;
        // queryPath is fixed here so the listener below can tell whether the answer still belongs
        // to the current video.
        LOG.info("loadSubtitleFileForVideo: Starting query for videoPath=" + queryPath);

        // 从数据库异步查询字幕路径和样式设置
        SubtitleSettingsListener listener = new SubtitleSettingsListener() {
            @Override
            public final void onSettingsLoaded(@Nullable SubtitleSettingsInfo settings) {
                LOG.info("onSubtitleSettingsLoaded: queryPath=" + queryPath
                        + ", currentPath=" + videoPath
                        + ", hasSettings=" + (settings != null));

                // For example, a query for a.mp4 is pending when updateForVideo switches to b.mp4;
                // when a.mp4's settings arrive, videoPath is b.mp4 and the result is dropped
                // without touching enabled or the view.
                if (!queryPath.equals(videoPath)) {
                    // 路径已变更，舍弃此查询结果
                    LOG.info("Video path changed during query, ignoring result. "
                            + "queryPath=" + queryPath + ", currentPath=" + videoPath);
                    return;
                }

                // No record or no saved path means there is nothing to show, so enabled is forced
                // false even if it was true before.
                if (settings == null || settings.subtitlePath == null
                        || settings.subtitlePath.isEmpty()) {
                    // 数据库无字幕记录，重置状态并返回
                    enabled = false;
                    LOG.info("No saved subtitle found for video: " + queryPath);
                    hideSubtitle();
                    notifyLoadResult(null, false);
                    return;
                }

                // 更新内存中的状态为数据库记录的状态
                enabled = settings.enabled;

                // The saved flag replaces the in-memory one here; when it is false the saved path
                // stays stored but is not loaded. Otherwise the file is loaded and
                // SubtitleFileLoadCallback applies style, offset and display once parsing ends.
                if (!enabled) {
                    // 该视频的字幕已被禁用
                    LOG.info("Subtitle is disabled for video: " + queryPath);
                    hideSubtitle();
                    notifyLoadResult(null, false);
                    return;
                }

                // 找到字幕记录，开始加载字幕文件（异步）
                // 加载结果由 SubtitleFileLoadCallback 处理
                renderer.loadSubtitle(settings.subtitlePath,
                        new SubtitleFileLoadCallback(SubtitleController.this,
                                queryPath, settings.style, settings));
            }
        };

        // The listener and queryPath go to the background pool; everything in the listener runs
        // whenever that task delivers, after this method has returned.
        ThreadPools.backgroundExecutor.execute(new ki_2(repository, queryPath, listener, 1));
    }

    public final void notifyLoadResult(@Nullable String filePath, boolean success) {
        // No holder or no callbacks means the result is silently dropped.
        if (pageCallback == null) return;
        // 收集当前所有 UI 回调
        CopyOnWriteArrayList<PageCallback> callbackList
                = pageCallback.controller.uiCallbacks;
        if (callbackList.isEmpty()) return;

        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks that add or remove
        // listeners do not disturb the loop; one callback throwing is logged and the rest still
        // run.
        for (PageCallback callback : callbackList) {
            if (callback != null) {
                try {
                    callback.onSubtitleLoaded(filePath, success);
                } catch (Exception e) {
                    VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                }
            }
        }
    }

    /**
     * Each step is null-guarded so this works before setup; it does not stop the render loop,
     * which is why apply and SubtitleEnabledCallback call stopUpdating after it.
     */
    public final void hideSubtitle() {
        if (renderer != null) {
            renderer.removeSubtitle();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
    }


    public final void saveSyncOffset(float offset) {
        // Only stores the value; the live offset on the renderer is changed by setSyncOffset. With
        // no path the value is dropped after logging.
        if (videoPath == null || videoPath.isEmpty()) {
            LOG.error("Cannot save sync offset: current video path is null or empty", null);
            return;
        }

        SubtitleManager subtitleRepo = repository;
        ThreadPools.backgroundExecutor.execute(new SyncOffsetSaveTask(subtitleRepo, videoPath, offset));
    }

    /**
     * Needs parsed subtitles in renderer.cues, and an empty list counts as not loaded.
     * Calling early is harmless: display starts later from bindPlayer or the load callback.
     */
    public final void startDisplay() {
        LOG.info("startSubtitleDisplay: called");

        // 1. 验证字幕渲染器是否存在
        if (renderer == null) {
            LOG.error("Cannot start subtitle display: subtitle renderer is null", null);
            return;
        }

        // 2. 验证字幕文件是否已加载完成且字幕内容存在
        boolean isSubtitleLoaded = renderer.cues != null
                && !renderer.cues.isEmpty();

        LOG.info("startSubtitleDisplay: isSubtitleLoaded=" + isSubtitleLoaded);

        if (!isSubtitleLoaded) {
            LOG.info("Subtitle file not loaded yet, skipping start");
            return;
        }

        // 3. 将字幕视图设置为可见
        if (subtitleView != null) {
            // This undoes the GONE that hideSubtitle sets; without it the view would stay hidden
            // while updates run.
            subtitleView.setVisibility(View.VISIBLE);
        }

        // 4. 启动 renderer 渲染
        // 4.1 标记 renderer 准备就绪
        renderer.ready = true;

        // 4.2 启动渲染循环
        renderer.startUpdating();

        LOG.info("Started subtitle display (file loaded, visibility set, update started)");
    }

    public final void updateForVideo(@Nullable String videoPath) {
        LOG.info("updateSubtitleForVideo: videoPath=" + videoPath
                + ", currentPath=" + this.videoPath);

        // 切换视频前先清理旧字幕（防止上一个视频的字幕残留）
        if (renderer != null) {
            // Runs even when the new path equals the current one, so reopening the same video
            // reloads its settings from the store.
            renderer.removeSubtitle();
            renderer.stopUpdating();
            LOG.info("Cleared current subtitle for video switch");
        }

        // 重设字幕位置变量，但保留 subtitleView 的样式配置
        if (subtitleView != null) {
            // 仅重置位置相关的变量
            subtitleView.savedTopMargin = -1;
            // -1 is the unset marker apply tests for (savedTopMargin < 0); clearing
            // pendingRunnable drops the runnable queued for the old video.
            subtitleView.portraitSavedTopMargin = -1;
            subtitleView.landscapeSavedTopMargin = -1;
            subtitleView.currentTopMargin = 0;
            subtitleView.baseTopMargin = 0;
            subtitleView.autoAdjusted = false;
            subtitleView.pendingRunnable = null;
            // 清空待处理的回调

            SubtitleTextView.LOG.debug("Reset subtitle position variables, will reinitialize position");

            // 重新初始化字幕位置到底部
            subtitleView.ensureBottomPosition();
            LOG.info("Reset subtitle position for new video (view configuration remains)");
        }

        // 更新当前视频信息并重置启用状态（等待新视频的设置查询结果）
        enabled = false;
        // enabled is cleared before the path changes, so bindPlayer cannot start display until the
        // new settings arrive; storing the path here is what makes late results for the old path
        // fail their equality check.
        this.videoPath = videoPath;

        // loadSubtitleFileForVideo() 会根据数据库查询的结果自动处理字幕显示
        if (videoPath != null && !videoPath.isEmpty()) {
            LOG.info("updateSubtitleForVideo: About to call loadSubtitleFileForVideo(), videoPath=" + videoPath);
            loadSubtitleFile();
            LOG.info("updateSubtitleForVideo: loadSubtitleFileForVideo() called, returned");
        } else {
            LOG.info("Video path is null or empty, subtitle cleared");
            // A null or empty path leaves the controller with no video: subtitles are cleared and
            // page callbacks get a failed load with a null path.
            notifyLoadResult(null, false);
        }
    }
}
