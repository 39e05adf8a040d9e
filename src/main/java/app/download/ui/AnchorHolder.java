/*
 * Wraps one value for three callback interfaces, and each method casts it to a different type, so
 * only the method matching the wrapped object works. isEnabled reports a cloud drive list's
 * hasMoreItems, get builds a lazy log message for an unsupported anchor, and invoke hands the
 * wrapped host to a playing listener.
 */
package app.download.ui;

import io.bidmachine.protobuf.rendering.Rendering;

import util.ListenerSet;
import media.player.ActionHost;
import media.player.PlaybackController;
import logging.LazyMessage;
import scroll.RecyclerScrollbar;

public final class AnchorHolder implements RecyclerScrollbar.StateProvider, ListenerSet.Event, LazyMessage {
    public final Object value;

    public AnchorHolder(Object value) {
        this.value = value;
    }

    @Override
    public final boolean isEnabled() {
        return ((CloudDriveFragment) this.value).hasMoreItems;
    }

    @Override
    public final Object get() {
        return "Unsupported SourceAnchor - " + ((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) this.value);
    }

    @Override
    public final void invoke(Object obj) {
        ActionHost actionHost = (ActionHost) this.value;
        ((PlaybackController.PlayingListener) obj).onHostChanged(actionHost);
    }
}
