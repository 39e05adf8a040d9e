/*
 * Mutes and unmutes the cast receiver, using CastControl.autoPlayEnabled as the record of which
 * state it is in.
 */
package cast.tasks;

import app.server.CastControl;

/**
 * Mode 0 toggles the receiver volume.
 */
public final class VolumeToggleRunnable implements Runnable {
    /**
     * Only mode 0 is handled; any other value makes run do nothing.
     */
    public final int mode;

    public VolumeToggleRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Toggles the receiver volume between 0 and the stored level.
                if (!CastControl.autoPlayEnabled) {
                    CastControl.autoPlayEnabled = true;
                    CastControl.sendMediaCommandWithData(4, "volume", 0);
                    return;
                } else {
                    // The stored 0 to 1 volume is scaled and truncated to a percentage, so 0.357
                    // sends 35.
                    int v = (int) (CastControl.volume * 100.0f);
                    CastControl.autoPlayEnabled = false;
                    CastControl.sendMediaCommandWithData(4, "volume", v);
                    return;
                }
        }
    }
}
