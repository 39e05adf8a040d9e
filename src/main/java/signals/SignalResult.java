/*
 * Mutable holder: collectors put signals into the map and may set error.
 */
package signals;

import java.util.HashMap;

/**
 * 保存信号收集的结果：已收集的信号和错误信息。
 */
public final class SignalResult {

    public final HashMap<String, String> signals = new HashMap<>();
    public String error = null;
}
