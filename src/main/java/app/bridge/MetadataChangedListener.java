/*
 * Gives the invoked player listener the media metadata read from the holder's outer player when
 * invoke runs, not when the listener was built.
 */
package app.bridge;

import media.Player;

import util.ListenerSet;

public final class MetadataChangedListener implements ListenerSet.Event {
    public final PlayerImpl.Holder holder;

    public MetadataChangedListener(PlayerImpl.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onMediaMetadataChanged(this.holder.outer.mediaMetadata);
    }
}
