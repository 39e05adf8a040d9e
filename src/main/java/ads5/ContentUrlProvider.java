/*
 * Keeps one process-wide list of recent content urls in a public static linked list and gives
 * callers a snapshot of it through the single instance.
 */
package ads5;

import java.util.ArrayList;
import java.util.LinkedList;

import app.log.Logger2;

/**
 * The last content urls the user opened, passed to ad requests for targeting.
 */
public final class ContentUrlProvider {

    public static final Logger2 logger = new Logger2("ContentUrlProvider");
    public static final LinkedList<String> contentUrls = new LinkedList<>();
    private static final ContentUrlProvider instance = new ContentUrlProvider();

    public static ContentUrlProvider getInstance() {
        return instance;
    }

    /** A copy of the urls, taken under the provider lock. */
    public synchronized ArrayList<String> getUrls() {
        // The caller gets its own list, so later changes to contentUrls don't show in it; an empty
        // list gives an empty copy.
        return new ArrayList<>(contentUrls);
    }
}
