/*
 * A Runnable bound to one MainActivity, so it can be posted or passed on and switch tabs later. It
 * finds the tab by its name through the activity's tab manager.
 */
package app.download.ui;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Runs on the main activity; kind picks the action: 0 opens the Downloaded tab.
 */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.getTabManager().selectTab("Downloaded");
    }
}
