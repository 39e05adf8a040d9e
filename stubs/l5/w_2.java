// Stand-in for ExoPlayer (media3), renamed in the app as l5.w_2: a media source: the URI and request headers to play.
package l5;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class w_2 {
    public final Uri uri;
    public final Map<String, String> headers;

    public w_2(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers != null ? new HashMap<>(headers) : new HashMap<>();
    }
}
