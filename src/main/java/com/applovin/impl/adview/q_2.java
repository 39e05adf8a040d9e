/*
 * A Runnable that, by type, either fires the A-B repeat action on a ControllerImpl's outer
 * controller or has a MainActivity finish or return home; other types do nothing.
 */
package com.applovin.impl.adview;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class q_2 implements Runnable {
    public final Object target;
    public final int type;

    public q_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // A new PlayerActionListener is built around the outer controller on every run; none
            // is kept.
            case 2:
                // The more menu's A-B loop action, once the menu has gone: as the action bar's button.
                new app.videoplayer.PlayerActionListener(((app.videoplayer.FullScreenVideoController.ControllerImpl) this.target).outer).onAbRepeatClick();
                break;
            case 6:
                // After a successful in-app review the back press goes on as an exit.
                ((MainActivity) this.target).finishOrReturnHome(true);
                break;
            default:
                break;
        }
    }
}
