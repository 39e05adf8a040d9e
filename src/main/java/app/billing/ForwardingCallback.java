/*
 * A StepCallback that passes both error and success straight to its delegate and adds no behaviour
 * of its own. The delegate must be non-null by the time either method is called.
 */
package app.billing;

import androidx.annotation.NonNull;

import app.billing2.ErrorCode;

public final class ForwardingCallback implements InventoryLoader.StepCallback {
    public final InventoryLoader.StepCallback delegate;

    public ForwardingCallback(InventoryLoader.StepCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onError(@NonNull ErrorCode error) {
        this.delegate.onError(error);
    }

    @Override
    public final void onSuccess() {
        this.delegate.onSuccess();
    }
}
