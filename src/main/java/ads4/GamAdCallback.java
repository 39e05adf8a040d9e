/*
 * Adapts the base forwarding callback to an ExtendedAdCallback by casting the given AdCallback, so
 * any other callback type fails at construction.
 */
package ads4;

import androidx.annotation.NonNull;

import callbacks.AdCallback;
import callbacks.ExtendedAdCallback;

public class GamAdCallback<GAMAdType extends ActionHost> extends GamAdCallbackBase<GAMAdType, ExtendedAdCallback> implements
        AdListener2 {
    public GamAdCallback(@NonNull AdCallback unifiedAdCallback) {
        super((ExtendedAdCallback) unifiedAdCallback);
    }
}
