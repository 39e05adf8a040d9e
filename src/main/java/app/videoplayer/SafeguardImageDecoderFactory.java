/*
 * Sits in front of another decoder factory: a() screens each format and forwards it to the wrapped
 * factory only when it is within limits, while b() passes straight through.
 */
package app.videoplayer;

import app.bridge.DecoderResults;
import app.util.LogFormatter;
import app.log.Logger2;

public final class SafeguardImageDecoderFactory implements h5.c_2.a_2 {
    public static final Logger2 logger =
            new Logger2("SafeguardingImageDecoderFactory");
    public final h5.b_2.a_2 delegate;

    public SafeguardImageDecoderFactory(h5.b_2.a_2 factory) {
        delegate = factory;
    }

    // Refuses image tracks whose declared input size or pixel count is too large to decode safely.
    @Override
    public final int a(androidx.media3.common.a_2 format) {
        int maxInputSize = format.o;
        int height = format.u;
        int width = format.v;
        // -1 marks an unknown value and skips that check, and the pixel check needs both
        // dimensions known and positive. Example: 8000 by 7000 is 56,000,000 pixels, which is over
        // 50,000,000, so the track is refused. The long cast keeps the product from overflowing
        // int.
        if ((maxInputSize != -1 && maxInputSize > 25165824)
                || (height != -1 && width != -1 && height > 0 && width > 0 && ((long) height * width) > 50000000L)) {
            StringBuilder sb = new StringBuilder("Skip image track (safeguard): maxInputSize=");
            LogFormatter.appendLabeled(format.o, height, 
                    ", size=", "", sb);
            String logMsg = sb.append(width).append(", mime=").append(format.n).toString();
            logger.warnWithException(logMsg, null);
            // A refused format gets DecoderResults.create with 1 and zeros instead of the
            // delegate's answer.
            return DecoderResults.create(1, 0, 0, 0);
        }
        return delegate.a(format);
    }

    @Override
    public final h5.c_2 b() {
        return delegate.b();
    }
}
