// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook;

public class k_2 {
    /** Whether automatic logging may run: only once the SDK has been started. */
    public static boolean c() {
        // Only queries the SDK state; calling c never starts the SDK, so it stays false until
        // then.
        return FacebookSdk.isInitialized();
    }
}
