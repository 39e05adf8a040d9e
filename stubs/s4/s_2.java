// Stand-in for ExoPlayer (media3), renamed in the app as s4.s_2: a playback error with its error code a.
package s4;

public class s_2 extends Exception {
    public final int a;

    public s_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.a = errorCode;
    }
}
