// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Runnable holding a target and a kind; run acts only for kind 1 and ignores any other kind.
 */
public class xh_2 implements Runnable {
    public Object first;
    public int kind;

    public xh_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
        // first must be a ControllerImpl. The window is reached through its outer controller's
        // fragment holder.
        if (kind == 1) {
            // The more menu's mini player action, once the menu has gone: the floating window opens.
            ((app.videoplayer.FullScreenVideoController.ControllerImpl) first).outer.fragmentHolder.showFloatingWindow();
        }
    }
}
