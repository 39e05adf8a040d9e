// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

import android.content.Context;
import android.graphics.Bitmap;

import app.support.FavIconController;

/**
 * Work run off the main thread, chosen by kind. 1: saves a page's icon as the fav icon of its
 * site (the presenter is not used).
 */
public final class w_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public w_2(Object p0, Object p1, Object p2, Object p3, int p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.kind = p4;
    }

    @Override
    public void run() {
        // Any kind other than 1 makes run() do nothing, and the first field is never read.
        if (kind == 1) {
            // The casts follow the constructor's slot order: fourth is the Context, second the
            // String and third the Bitmap. A mismatched slot throws ClassCastException when the
            // task runs, not when it is built.
            FavIconController.saveFavIcon((Context) fourth, (String) second, (Bitmap) third);
        }
    }
}
