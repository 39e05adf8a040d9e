/*
 * Groups a color space lookup, a command submit helper and two callbacks: apply converts its
 * argument through a static ad method, and invoke only casts its listener.
 */
package app.adapters;

import android.graphics.ColorSpace;

import com.applovin.impl.j5_2;

public final class AdDataConverter implements transform.Converter, playback.ListenerRegistry.Event {
    public static ColorSpace.Named smpteC() {
        return ColorSpace.Named.SMPTE_C;
    }

    /**
     * Wraps the builder in a new command object and passes that object to output.submit.
     */
    public static void submitCommand(androidx.media3.common.a_2.a_3 builder, media.PlaybackOutput output) {
        output.submit(new androidx.media3.common.a_2(builder));
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.t((j5_2) obj);
    }

    @Override
    public void invoke(Object obj) {
        ((app.events.PlayerEventListener) obj).getClass();
    }
}
