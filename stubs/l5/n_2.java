// Stand-in for ExoPlayer (media3), renamed in the app as l5.n_2: the default media source factory; d makes a media source for an item, with the headers of the HTTP factory b.
package l5;

import java.util.HashMap;
import java.util.HashSet;

public final class n_2 {
    public final y4.l_2.a_2 dataSourceFactory;
    public final a_2 a = new a_2();
    /** The HTTP data source factory, when one is set. */
    public Object b;

    public n_2(y4.l_2.a_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public w_2 d(s4.m_2 item) {
        Object factory = b != null ? b : a.d;
        if (factory instanceof y4.m_2.a_2) {
            y4.u_2 properties = ((y4.m_2.a_2) factory).a;
            synchronized (properties) {
                return new w_2(item.uri, properties.a);
            }
        }
        return new w_2(item.uri, null);
    }

    /** The factory's delegate: its data source factory d and the source factories made from it. */
    public static final class a_2 {
        public Object d;
        public final HashMap<Integer, Object> b = new HashMap<>();
        public final HashSet<Integer> c = new HashSet<>();
    }
}
