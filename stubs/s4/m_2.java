// Stand-in for ExoPlayer (media3), renamed in the app as s4.m_2: a media item, made from its URI.
package s4;

import android.net.Uri;

public final class m_2 {
    public final Uri uri;

    public m_2(Uri uri) {
        this.uri = uri;
    }

    public static m_2 a(Uri uri) {
        return new m_2(uri);
    }
}
