package signals;

import com.unity3d.scar.adapter.common.a_2;

/**
 * 单个信号收集请求：SCAR 适配器的请求对象和对应的收集结果。
 */
public final class SignalRequest<T> {

    /**
     * Pairs the adapter request with the result it fills; both are set once in the constructor.
     */
    public final a_2 callback;
    public final SignalResult result;

    /**
     * @param callback               SCAR 适配器的请求对象。
     * @param result                 收集结果。
     */
    public SignalRequest(a_2 callback, SignalResult result) {
        this.callback = callback;
        this.result = result;
    }

}
