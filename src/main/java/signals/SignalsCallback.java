package signals;

/**
 * 信号收集结果回调。
 */
public interface SignalsCallback {

    /**
     * 信号收集成功时调用。
     *
     * @param signals 生成的信号。
     */
    void onSignalsCollected(String signals);

    /**
     * 信号收集失败时调用。
     *
     * @param error 错误描述。
     */
    void onSignalsCollectionFailed(String error);
}
