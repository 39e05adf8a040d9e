// Stand-in for ExoPlayer (media3), renamed in the app as y4.u_2: the request properties (headers) of an HTTP data source.
package y4;

import java.util.HashMap;
import java.util.Map;

public final class u_2 {
    public final HashMap<String, String> a = new HashMap<>();
    /** A snapshot of a; cleared when a changes. */
    public Map<String, String> b;
}
