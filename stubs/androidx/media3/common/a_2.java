// Stand-in for ExoPlayer (media3), renamed in the app as androidx.media3.common.a_2: a track format: mime type n, max input size o, width u and height v (-1 unknown).
package androidx.media3.common;

public final class a_2 {
    public String n;
    public int o = -1;
    public int u = -1;
    public int v = -1;

    public a_2() {
    }

    /** A format with the builder's values. */
    public a_2(a_3 builder) {
        this.n = builder.n;
        this.o = builder.o;
        this.u = builder.u;
        this.v = builder.v;
    }

    /** Builds a format: the same fields, set one by one. */
    public static final class a_3 {
        /**
         * Unlike media3's Format.Builder, this has no setters and no build method.
         */
        public String n;
        public int o = -1;
        public int u = -1;
        public int v = -1;
    }
}
