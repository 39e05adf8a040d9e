// Stand-in for ExoPlayer (media3), renamed in the app as s4.e0_2: the video size, width a and height b in pixels.
package s4;

public final class e0_2 {
    public static final e0_2 UNKNOWN = new e0_2(0, 0);
    public final int a;
    public final int b;

    public e0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
