// Stand-in for ExoPlayer (media3), renamed in the app as h5.c_2: an image decoder; its factory a_2 tells the support for a format and makes decoders.
package h5;

public interface c_2 {
    interface a_2 {
        /** The renderer support flags for the format. */
        int a(androidx.media3.common.a_2 format);

        c_2 b();
    }
}
