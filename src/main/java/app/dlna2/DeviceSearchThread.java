/*
 * Background loop that keeps a control point looking for devices. A pass that finds it not yet
 * started stops it and starts it again. Once a start succeeds, each later pass sends a search
 * instead. Between passes the thread waits on its own monitor, so a notify on the thread ends a
 * wait early. The loop runs while running is true and returns at once if registry is null.
 */
package app.dlna2;

import a60.ControlPoint;

import app.log.Logger2;

public final class DeviceSearchThread extends Thread {
    public static final Logger2 LOG;

    static {
        LOG = new Logger2(Logger2.decrypt(""));
    }

    public ControlPoint registry;
    public boolean running;
    public boolean started;
    public int searchCount;

    @Override
    public final void run() {
        while (running) {
            ControlPoint controlPoint = this.registry;
            if (controlPoint == null) {
                return;
            }
            try {
                if (this.started) {
                    controlPoint.search();
                    LOG.debug("controlpoint search...");
                } else {
                    controlPoint.stop();
                    // started becomes true only when start returns true, so a failed start is
                    // retried, after another stop, on the next pass.
                    boolean ok = this.registry.start();
                    LOG.debug("controlpoint start:" + ok);
                    if (ok) {
                        this.started = true;
                    }
                }
            } catch (Exception ex) {
                LOG.error(null, ex);
            }
            // Wait 15 s between the first rounds, then one minute
            synchronized (this) {
                try {
                    // The count is raised before the test, so passes 1 to 4 wait 15 s and pass 5
                    // onward waits 60 s.
                    this.searchCount++;
                    if (this.searchCount >= 5) {
                        this.wait(60 * 1000);
                    } else {
                        this.wait(15 * 1000);
                    }
                } catch (Exception ex) {
                    LOG.error(null, ex);
                }
            }
        }
    }
}
