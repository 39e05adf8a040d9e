/*
 * Reacts to a capability change by walking from the audio sink to its renderer's registered
 * capabilities listener and, when one is set, touching the track selector's parameters under that
 * selector's lock.
 */
package app.media;

import player.RendererBase;
import player.RendererFeatures;
import trackselection.TrackSelectorImpl;

public final class ListenerBridge implements CapabilitiesMonitor.ChangeListener {
    public final AudioTrackSink owner;

    public ListenerBridge(AudioTrackSink owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        AudioRenderer.SinkListener audioListener = owner.listener;
        if (audioListener != null) {
            RendererBase impl = audioListener.owner;
            RendererFeatures.Listener capabilitiesListener;
            // The listener is copied out under the renderer's lock and used after that lock is
            // released; a null at either step ends the call without effect, and a non-null
            // listener must be a TrackSelectorImpl for the cast below.
            synchronized (impl.lock) {
                capabilitiesListener = impl.capabilitiesListener;
            }
            if (capabilitiesListener != null) {
                TrackSelectorImpl t = (TrackSelectorImpl) capabilitiesListener;
                synchronized (t.lock) {
                    t.parameters.getClass();
                }
            }
        }
    }
}
