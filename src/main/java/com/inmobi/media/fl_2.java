// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import org.json.JSONObject;

public class fl_2 {
    /**
     * Does nothing: the interface is not called back with the JSON or the third argument.
     */
    public static void b(InMobiUnifiedIdInterface p0, JSONObject p1, Object p2) {
    }
}
