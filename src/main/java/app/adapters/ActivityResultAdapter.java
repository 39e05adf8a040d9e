/*
 * Groups several small callbacks and static helpers behind one class, and the variant field
 * decides what invoke does with its argument. onActivityResult casts its argument to
 * ActivityResult and hands it to the full-screen web view display. The static helpers compute a
 * scaled difference, write a raw string field, return a color space and log a joined message.
 */
package app.adapters;

import android.graphics.ColorSpace;

import androidx.activity.result.ActivityResult;

import com.inmobi.media.u9_2;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.io.IOException;

public final class ActivityResultAdapter implements result.ResultListener, v4.EventListeners.Event, playback.ListenerRegistry.Event {
    /**
     * Set once at construction; 4 makes invoke notify a player session listener, and any other
     * value only casts the argument to the analytics listener.
     */
    public final int variant;

    public ActivityResultAdapter(int i) {
        variant = i;
    }

    /**
     * Example: first 2, second 3, factor 4, total 30 gives 30 - (2 + 3) * 4 = 10.
     */
    public static int subtractScaledSum(int first, int second, int factor, int total) {
        return total - (first + second) * factor;
    }

    /**
     * Writes the raw entry at index as string field fieldNumber, then returns size + extra
     * whatever was written.
     */
    public static int writeRawString(com.explorestack.protobuf.t0_2 strings, int index,
            com.explorestack.protobuf.o_2 output, int fieldNumber, int size, int extra) throws IOException {
        com.explorestack.protobuf.l0_2.writeString(output, fieldNumber, strings.getRaw(index));
        return size + extra;
    }

    public static ColorSpace.Named linearSrgb() {
        return ColorSpace.Named.LINEAR_SRGB;
    }

    public static void logJoined(String prefix, com.inmobi.media.l1_2 value, u9_2 logger, String tag) {
        logger.c(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * All three arguments are ignored and variant is fixed at 5, so invoke takes its default
     * branch.
     */
    public ActivityResultAdapter(analytics.PlayerEventListener.EventInfo eventInfo, int index, long time) {
        variant = 5;
    }

    @Override // result.ResultListener
    public void onActivityResult(Object obj) {
        FullScreenWebViewDisplay.k3((ActivityResult) obj);
    }

    @Override // playback.ListenerRegistry.Event
    public void invoke(Object obj) {
        switch (this.variant) {
            case 4:
                ((player.PlayerSession.Listener) obj).onChanged();
                return;
            default:
                ((analytics.PlayerEventListener) obj).getClass();
                return;
        }
    }
}
