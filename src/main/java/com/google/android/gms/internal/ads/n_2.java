/*
 * Consumer2 callback for a cast volume-up attempt: accept only writes the result to
 * ThinkCastController's debug log, and a null result prints as null.
 */
package com.google.android.gms.internal.ads;

import cast2.ThinkCastController;
import videoplayer.api.Consumer2;

/**
 * Result of a volume step sent to the cast device; the result is only logged.
 */
public final class n_2 implements Consumer2<Boolean> {

    @Override
    public void accept(Boolean success) {
        ThinkCastController.LOG.debug("==============> volume up result: " + success);
    }
}
