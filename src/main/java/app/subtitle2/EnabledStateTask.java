/*
 * Delivers an enabled-state update outcome: run casts the stored callback to
 * SubtitleEnabledCallback and passes the stored flag as the success result.
 */
package app.subtitle2;

/**
 * 启用状态结果通知任务
 *
 * 将启用状态的更新结果交给回调处理。
 */
public final class EnabledStateTask implements Runnable {

    public final EnabledCallback target;

    public final boolean enabled;

    public EnabledStateTask(EnabledCallback target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean success = this.enabled;
        ((SubtitleEnabledCallback) target).onEnabledResult(success);
    }
}
