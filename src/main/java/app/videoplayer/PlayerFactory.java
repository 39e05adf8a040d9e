package app.videoplayer;

import android.content.Context;

import decoder.BitmapFrameDecoder;
import decoder.FrameDecoder;
import media.BasePlayerFactory;

public final class PlayerFactory extends BasePlayerFactory {
    @Override
    public final FrameDecoder.Factory createDecoderFactory(Context context) {
        // The bitmap frame decoder factory is wrapped in SafeguardImageDecoderFactory.
        return new SafeguardImageDecoderFactory(new BitmapFrameDecoder.Factory(context));
    }

    public PlayerFactory(Context context) {
        super(context);
    }
}
