// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.videoplayer.FullScreenVideoController;

public final class fb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public fb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 1 and 3 run the same step; every other kind does nothing.
        switch (kind) {
            case 1:
            case 3: {
                // Once the A-B loop view is laid out, the subtitle view keeps clear of its height.
                FullScreenVideoController controller = (FullScreenVideoController) target;
                // Both views are checked because either may be null. getHeight() stays 0 until the
                // loop view has been laid out, so running after layout passes its real height.
                if (controller.subtitleView != null && controller.abLoopView != null) {
                    controller.subtitleView.setABLoopViewHeight(controller.abLoopView.getHeight());
                }
                return;
            }
            default:
                return;
        }
    }
}
