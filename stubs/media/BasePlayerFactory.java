// Stand-in for ExoPlayer's default renderers factory (media.BasePlayerFactory in the app): it keeps
// the decoder fallback flag and makes the image decoder factory; the stand-in player plays without renderers.
package media;

import android.content.Context;

public class BasePlayerFactory {
    public final Context context;
    public boolean fallbackEnabled;

    public BasePlayerFactory(Context context) {
        this.context = context;
    }

    public h5.c_2.a_2 createDecoderFactory(Context context) {
        return new h5.b_2.a_2(context);
    }
}
