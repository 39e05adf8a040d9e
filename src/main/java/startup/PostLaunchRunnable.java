/*
 * One Runnable class serves several deferred jobs: type picks the job, and target is cast to what
 * that job needs. Only type 1 acts, by calling showBookmarks on a MainActivity, and any other type
 * does nothing.
 */
package startup;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class PostLaunchRunnable implements Runnable {
    public final Object target;
    public final int type;

    public PostLaunchRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // A second after the main screen opens, its counts are refreshed once more.
                ((MainActivity) this.target).showBookmarks();
                break;
            default:
                break;
        }
    }
}
