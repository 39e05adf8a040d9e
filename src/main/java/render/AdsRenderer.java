// Part of the ad SDK's player that the app merged into itself (its own build is not in the tree):
// only the members the app's merged runnables call.
package render;

import io.bidmachine.media3.exoplayer.d_2;

/** A renderer of the ad player; its errors go to the player through the callback. */
public final class AdsRenderer {
    /**
     * Public, with no setter, and null until assigned.
     */
    public d_2.a_2 callback;
}
