/*
 * For kind 1 it casts owner to AdIdHelper, asks it for the advertising id with the stored context,
 * and wraps that id in an AdIds whose second value is null before passing it to onIdsResolved.
 * Other kinds do nothing.
 */
package com.ironsource;

import android.content.Context;

import adid.AdIdHelper;

/**
 * Background work on a helper, chosen by kind. 1: reads the advertising id and hands it to the
 * callback, on this thread.
 */
public final class lj_2 implements Runnable {
    public final Object owner;
    public final Context context;
    public final Object callback;
    public final int kind;

    public lj_2(Object owner, Context context, Object callback, int kind) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            String adId = ((AdIdHelper) owner).getAdvertisingId(context);
            ((AdIdHelper.Callback) callback).onIdsResolved(new AdIdHelper.AdIds(adId, null));
        }
    }
}
