/*
 * Finishes the saved-settings path of subtitle loading once the renderer has parsed the file found
 * for a video. It drops the result if the controller has since switched videos; otherwise on
 * success it applies the saved style and sync offset and starts display when a player is bound and
 * enabled is set. Apart from a dropped result, the outcome always reaches the controller's page
 * callbacks.
 */
package app.subtitle2;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

/**
 * 字幕文件加载回调
 * <p>
 * 当从数据库找到已保存的字幕路径后，调用此回调加载字幕文件并应用设置。
 * 包含路径变更检测和自动启动字幕显示逻辑。
 */
public final class SubtitleFileLoadCallback implements SubtitleRenderer.LoadListener {

    public final SubtitleController owner;
    public final String videoPath;
    public final SubtitleStyle style;
    public final SubtitleSettingsInfo settings;

    public SubtitleFileLoadCallback(SubtitleController owner, String videoPath, 
                              SubtitleStyle style, SubtitleSettingsInfo settings) {
        this.owner = owner;
        this.videoPath = videoPath;
        this.style = style;
        this.settings = settings;
    }

    @Override
    public final void onLoadFinished(String filePath, boolean success) {
        SubtitleController ctrl = owner;

        // 检查路径是否变化
        if (!videoPath.equals(ctrl.videoPath)) {
            // videoPath here is the path captured when the query started; after a switch nothing,
            // not even the page callbacks, hears about this load.
            SubtitleController.LOG.info("Video path changed during file load, ignoring result. "
                    + "queryPath=" + videoPath + ", currentPath=" + ctrl.videoPath);
            return;
        }

        if (success) {
            // 应用存储的样式
            if (style != null && ctrl.renderer != null) {
                // A null saved style leaves the renderer's current style in place.
                ctrl.renderer.view.setStyle(style);
            }

            // 设置同步偏移
            if (ctrl.renderer != null) {
                // loadSubtitleFile builds this callback only after checking settings for null, so
                // the offset read here comes from a real record.
                ctrl.renderer.offsetSeconds = settings.syncOffset;
                SubtitleRenderer.LOG.info("Subtitle sync offset set to: " + settings.syncOffset + "s");
            }

            SubtitleController.LOG.info("Stage 1: Subtitle file loaded successfully: " + filePath);

            boolean isPlayerBound = ctrl.renderer != null && ctrl.renderer.videoPlayer != null;
            SubtitleController.LOG.info("Subtitle file loaded: success=true, isPlayerBound=" + isPlayerBound
                    + ", isEnabled=" + ctrl.enabled);

            // 自动启动字幕显示
            if (ctrl.renderer != null && isPlayerBound && ctrl.enabled) {
                SubtitleController.LOG.info("Stage 1: All conditions met, auto-starting subtitle display");
                // If no player is bound yet, display is left to bindPlayer, which makes the same
                // cue and enabled checks.
                ctrl.startDisplay();
            } else {
                SubtitleController.LOG.info("Stage 1: Conditions not met, will start when player bound. "
                        + "isPlayerBound=" + isPlayerBound + ", isEnabled=" + ctrl.enabled);
            }

            // Page callbacks hear of success after display has been started or deferred.
            ctrl.notifyLoadResult(filePath, true);
        } else {
            SubtitleController.LOG.error("Stage 1: Failed to load subtitle file: " + filePath, null);
            ctrl.notifyLoadResult(filePath, false);
        }
    }
}
