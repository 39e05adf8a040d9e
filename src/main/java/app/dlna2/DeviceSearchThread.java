package app.dlna2;

import a60.e_2;

import app.log.Logger2;

public final class DeviceSearchThread extends Thread {
    public static final Logger2 LOG;

    static {
        LOG = new Logger2(Logger2.decrypt(""));
    }

    public e_2 registry;
    public boolean running;
    public boolean started;
    public int searchCount;

    @Override
    public final void run() {
        while (running) {
            e_2 controlPoint = this.registry;
            if (controlPoint == null) {
                return;
            }
            try {
                if (this.started) {
                    controlPoint.i();
                    LOG.debug("controlpoint search...");
                } else {
                    controlPoint.k();
                    boolean ok = this.registry.j();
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
