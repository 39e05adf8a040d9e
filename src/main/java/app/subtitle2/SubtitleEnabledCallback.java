/*
 * Applies the outcome of saving a subtitle enabled flag: on success it copies the requested flag
 * into the controller and either reloads the saved subtitle or hides it and stops rendering, then
 * asks for settings again; on failure it restores the flag recorded before the change.
 * EnabledStateTask calls onEnabledResult with its stored flag.
 */
package app.subtitle2;

import com.ironsource.wh_2;

import io.bidmachine.y1_2;

/**
 * 字幕启用状态回调
 * <p>
 * 数据库更新完成后被调用。成功时更新内存状态并加载/隐藏字幕，
 * 失败时回滚 {@code enabled} 到之前的值。
 */
public final class SubtitleEnabledCallback implements EnabledCallback {

    public final SubtitleController controller;

    /**
     * 用户尝试设置的启用状态
     */
    public final boolean enabled;

    /**
     * 更新前的启用状态，失败时回滚用
     */
    public final boolean previousEnabled;

    public SubtitleEnabledCallback(SubtitleController controller,
                             boolean enabled, boolean previousEnabled) {
        this.controller = controller;
        this.enabled = enabled;
        this.previousEnabled = previousEnabled;
    }

    public final void onEnabledResult(boolean updateSuccess) {
        if (updateSuccess) {
            // 数据库更新成功，更新内存中的状态
            controller.enabled = enabled;
            if (enabled) {
                // 启用字幕 → 重新加载字幕文件并获取样式配置
                controller.loadSubtitleFile();
                controller.requestSettings(new wh_2(this, 3));
            } else {
                // 禁用字幕 → 隐藏显示视图并停止渲染
                controller.hideSubtitle();
                if (controller.renderer != null) {
                    controller.renderer.stopUpdating();
                }
                controller.requestSettings(new y1_2(this, 1));
            }
            SubtitleController.LOG.info("Subtitle enabled state updated successfully: " + enabled);
        } else {
            // 数据库更新失败，回滚内存状态到更新前的值
            controller.enabled = previousEnabled;
            SubtitleController.LOG.error("Failed to update subtitle enabled state in database, state reverted", null);
        }
    }
}
