/*
 * A Runnable that, by type, either asks a WebsiteNotifyManager to try its "user_present"
 * notification or dismisses a SubtitleSyncDialog; other types do nothing.
 */
package com.adjust.sdk;

import app.player.dialogs.SubtitleSyncDialog;

import app.notify.WebsiteNotifyManager;

// Runs one of several deferred actions on a single target, chosen by type.
public final class v0_2 implements Runnable {
    public final Object target;
    public final int type;

    /**
     * type must agree with target's class, or run throws ClassCastException.
     */
    public v0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        // Every case breaks, so one run performs at most one action.
        switch (this.type) {
            case 4:
                // A while after the screen is unlocked: the "user_present" scene.
                ((WebsiteNotifyManager) this.target).trySendWebsiteNotification("user_present");
                break;
            case 3:
                // The sync overlay closes itself after 8 s without interaction.
                ((SubtitleSyncDialog) this.target).dismiss();
                break;
            default:
                break;
        }
    }
}
