/*
 * Keeps two shared waiting lines of presenters, one for native and one for full-screen ads, in one
 * process-wide instance; callers append to the public lists and take from the front.
 */
package ads5;

import java.util.ArrayList;

/**
 * Native ad presenters waiting for the next loaded ad, first come first served.
 */
public final class PresenterRegistry {

    private static final PresenterRegistry instance = new PresenterRegistry();

    public final ArrayList<AdManager.Presenter> nativePresenters = new ArrayList<>();
    public final ArrayList<AdManager.Presenter> fullScreenPresenters = new ArrayList<>();

    public static PresenterRegistry instance() {
        return instance;
    }

    /** Takes the first waiting presenter of the kind out of the registry, or null. */
    public AdManager.Presenter getPresenter(boolean fullScreen) {
        ArrayList<AdManager.Presenter> presenters = fullScreen ? fullScreenPresenters : nativePresenters;
        // Removing index 0 makes each kind first-in, first-out; an empty list gives null, so
        // callers must check the result before using it.
        return presenters.isEmpty() ? null : presenters.remove(0);
    }
}
