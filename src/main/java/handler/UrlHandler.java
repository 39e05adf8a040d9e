// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package handler;

/** Takes a url handed on to it. */
public interface UrlHandler {
    void handle(String url);

    /** Holds the handler a posted url goes to. */
    final class Holder {
        public final UrlHandler handler;

        public Holder(UrlHandler handler) {
            this.handler = handler;
        }
    }
}
