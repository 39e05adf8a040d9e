// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.info.provider.listener;

import java.util.Map;

/**
 * Callback interface with one method, a, that receives a raw Map.
 */
public interface a_2 {
    void a(Map p0);
}
