// The app's own merged class under the Compose runtime package: only the member its callers use.
package androidx.compose.runtime;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class l_2 {
    private l_2() {
    }

    /** A mutable, observable state holding value at first. */
    public static MutableStateFlow d(Object value) {
        // Each call makes a new flow. Collectors get the latest value, and setting a value equal
        // to the current one emits nothing, as StateFlow does.
        return StateFlowKt.MutableStateFlow(value);
    }
}
