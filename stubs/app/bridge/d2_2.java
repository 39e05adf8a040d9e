// Stand-in for ExoPlayer (media3), renamed in the app as app.bridge.d2_2: the playback info; o is its playback parameters, g gives a copy with others.
package app.bridge;

public final class d2_2 {
    public final s4.t_2 o;

    public d2_2(s4.t_2 parameters) {
        this.o = parameters;
    }

    public d2_2 g(s4.t_2 parameters) {
        return new d2_2(parameters);
    }
}
