// Stand-in for ExoPlayer (media3), renamed in the app as s4.t_2: the playback parameters, speed a and pitch b.
package s4;

public final class t_2 {
    public static final t_2 DEFAULT = new t_2(1.0f, 1.0f);
    public final float a;
    public final float b;

    /**
     * Unchecked here; PlaybackParameters requires speed and pitch above zero.
     */
    public t_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && ((t_2) other).a == a && ((t_2) other).b == b;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
