// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.videoplayer.FullScreenVideoController;
import cloud.alvania.ResultCallback2;
import errors.ClientException2;

/**
 * Each constructor fills kind, first and second the same way; run acts only on kind 3, so the
 * constructor chosen only fixes the declared types of the arguments.
 */
public class ch_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public ch_2(int p0, FullScreenVideoController p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    /**
     * Kind 3 needs this constructor: first must be the ResultCallback2 and second the
     * ClientException2 that run passes to its onFailure.
     */
    public ch_2(int p0, ResultCallback2 p1, ClientException2 p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // A retried request that failed again reports its failure.
                ((ResultCallback2) first).onFailure((ClientException2) second);
                return;
            // Other kinds return without reading first or second.
            default:
        }
    }
}
