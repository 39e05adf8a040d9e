// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.mediation.nativeAds.adPlacer;

import app.videoplayer.PlayerUiCallback;
import app.videoplayer.PlaylistPanelListener;

/**
 * Posted action carrying a list position, a kind and a PlaylistPanelListener target.
 */
public final class a_2 implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public a_2(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // An item picked in the play list is played once the popup has gone.
                PlayerUiCallback callback = ((PlaylistPanelListener) target).owner.callback;
                // If the owner has no callback, the pick is dropped without error.
                if (callback != null) {
                    // position is passed on unchanged as the index to select.
                    callback.selectIndex(position);
                }
                return;
            }
            default:
                return;
        }
    }
}
