/*
 * Base for signal collectors. Its nested DeliveryTask turns a SignalResult into exactly one
 * callback call: the signals as a JSON object string, otherwise the recorded error, otherwise an
 * empty string.
 */
package signals;

import org.json.JSONObject;

/**
 * 信号收集器的基类，包含把收集结果送达回调的任务。
 */
public abstract class BaseSignalCollector implements SignalCollector {

    public final class DeliveryTask implements Runnable {

        public final SignalsCallback callback;
        public final SignalResult result;

        public DeliveryTask(SignalsCallback callback, SignalResult result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public final void run() {
            // Signals win over errors: with a map such as {a=1}, "{"a":"1"}" is delivered even if
            // an error was also set.
            if (result.signals.size() > 0) {
                JSONObject json = new JSONObject(result.signals);
                callback.onSignalsCollected(json.toString());
            } else {
                // 没有信号也没有错误时返回空字符串
                if (result.error == null) {
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(result.error);
                }
            }
        }
    }

}
