/*
 * Supplies BasePlayerFactory with a decoder factory built from the given context and wrapped in a
 * SafeguardImageDecoderFactory.
 */
package app.videoplayer;

import android.content.Context;

import media.BasePlayerFactory;

public final class PlayerFactory extends BasePlayerFactory {
    @Override
    public final h5.c_2.a_2 createDecoderFactory(Context context) {
        return new SafeguardImageDecoderFactory(new h5.b_2.a_2(context));
    }

    public PlayerFactory(Context context) {
        super(context);
    }
}
