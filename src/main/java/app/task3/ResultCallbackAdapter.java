/*
 * Adapts a cloud result callback to a Consumer that receives the Quota on success and null on
 * failure, so the consumer must handle null.
 */
package app.task3;

import java.util.function.Consumer;
import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;

public final class ResultCallbackAdapter implements ResultCallback2 {
    public final Consumer consumer;

    public ResultCallbackAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onFailure(ClientException2 error) {
        // The error itself is discarded; a null value is the only failure signal the consumer
        // sees.
        this.consumer.accept(null);
    }

    @Override
    public final void onSuccess(Object obj) {
        Quota quota = (Quota) obj;
        this.consumer.accept(quota);
    }
}
