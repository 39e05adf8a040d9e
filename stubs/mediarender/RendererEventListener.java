// Stand-in for ExoPlayer's video/audio renderer event listener (mediarender.RendererEventListener in the app):
// the format change call and the dispatcher that holds the listener.
package mediarender;

import mediadecoder.DecoderReuseResult;

public interface RendererEventListener {
    void onInputFormatChanged(androidx.media3.common.a_2 format, DecoderReuseResult reuseResult);

    final class EventDispatcher {
        public final RendererEventListener listener;

        public EventDispatcher(RendererEventListener listener) {
            this.listener = listener;
        }
    }
}
