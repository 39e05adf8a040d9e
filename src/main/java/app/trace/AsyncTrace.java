package app.trace;

import android.os.Trace;

import androidx.annotation.NonNull;

/**
 * 基于 android.os.Trace 定义异步事件的 API.
 */
public final class AsyncTrace {

    /**
     * 写一条 trace 消息开始一个异步代码块.
     * 稍后需要以相同的 cookie 和 methodName 调用 {@link #end(int, String)}.
     *
     * @param cookie      区分同名异步事件的唯一标识符.
     * @param methodName  要追踪的方法名称.
     */
    public static void begin(int cookie, @NonNull String methodName) {
        // The cookie tells apart overlapping sections that share a name. end() must pass the same
        // cookie and name, or the section is never closed.
        Trace.beginAsyncSection(methodName, cookie);
    }

    /**
     * 写一条 trace 消息结束一个异步块.
     * 需与 {@link #begin(int, String)} 使用相同的 cookie 和 methodName.
     *
     * @param cookie      区分同名异步事件的唯一标识符.
     * @param methodName  要追踪的方法名称.
     */
    public static void end(int cookie, @NonNull String methodName) {
        Trace.endAsyncSection(methodName, cookie);
    }

    /**
     * 查询是否启用trace消息
     *
     * @return 当启用 trace 时返回 true, 否则为 false
     */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

}
