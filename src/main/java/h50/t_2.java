package h50;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of a request, in order; a name may stand more than once.
 */
public final class t_2 {

    public final List<String> names;
    public final List<String> values;

    public t_2(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    public static final class a_2 {
        public final List<String> names = new ArrayList<>();
        public final List<String> values = new ArrayList<>();

        /** Adds a header. */
        public a_2 a(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        /** Builds the headers. */
        public t_2 e() {
            return new t_2(new ArrayList<>(names), new ArrayList<>(values));
        }
    }
}
