/*
 * Both inner classes hold a reference to their enclosing instance, and through it they can reach
 * its mutable eventListener.
 */
package app.bridge;

import source.MediaSourceEventListener;

/**
 * A media source made of child sources: each child's events go through its forwarding listener
 * to the source's own event listener.
 */
public final class LoadingDialogFragment {
    /**
     * Not final and never set by this class, so it stays null until something assigns it.
     */
    public MediaSourceEventListener eventListener;

    /** Hands a child source's events on to the outer source's listener. */
    public final class ForwardingEventListener {
        public final LoadingDialogFragment outer = LoadingDialogFragment.this;
    }

    /** Hands a finished load of a child source on to the outer source's listener. */
    public final class EventForwarder {
        public final LoadingDialogFragment fragment = LoadingDialogFragment.this;
    }
}
