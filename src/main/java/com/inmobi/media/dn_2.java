// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import android.media.MediaPlayer;

public class dn_2 {
    /**
     * Ignores the player and the number; calling it has no effect.
     */
    public static void a(t9_2 p0, MediaPlayer p1, int p2) {
    }
}
