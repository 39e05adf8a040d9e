/*
 * Carries one Metadata object and hands it to the onMetadata callback of the player listener
 * passed to invoke.
 */
package app.bridge;

import com.google.android.exoplayer2.metadata.Metadata;
import media.Player;

import util.ListenerSet;

public final class MetadataDispatcher implements ListenerSet.Event {
    public final Metadata metadata;

    public MetadataDispatcher(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onMetadata(this.metadata);
    }
}
