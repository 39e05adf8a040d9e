// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import android.content.Context;
import android.content.Intent;

public class ak_2 {
    /**
     * Does nothing with the intent or context; no activity is started.
     */
    public static void a(Intent p0, Context p1) {
    }
}
