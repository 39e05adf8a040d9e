// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.ads;

import android.util.Pair;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import android.util.Pair;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

/**
 * Holds three values and a kind exactly as given. Both constructors store into the same untyped
 * fields, so the typed one only narrows what callers may pass.
 */
public class o_2 {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    /**
     * The listener, pair and load data land in first, second and third in that order; kind is
     * stored unchecked.
     */
    public o_2(MediaSourceList.ForwardingListener p0, Pair p1, MediaLoadData p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    public o_2(Object p0, Object p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }
}
