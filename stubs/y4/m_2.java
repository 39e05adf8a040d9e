// Stand-in for ExoPlayer (media3), renamed in the app as y4.m_2: the HTTP data source; its factory holds the request headers.
package y4;

public final class m_2 {
    private m_2() {
    }

    public static final class a_2 {
        public final u_2 a = new u_2();
    }
}
