/*
 * One shared instance, created with the class and returned by get(), so every caller reaches the
 * same object.
 */
package app.download.ui;

/**
 * The process-wide holder that DownloadFromAppFragment releases when it is destroyed. Nothing in the app hands it a
 * host, so there is nothing to release yet.
 */
public final class HostHolder {
    public static final HostHolder INSTANCE = new HostHolder();

    public static HostHolder get() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
