package h50;

/**
 * A media type such as "application/json; charset=utf-8".
 */
public class w_2 {

    public final String value;

    public w_2(String value) {
        this.value = value;
    }

    public static final class a_2 {

        private a_2() {
        }

        /** Parses a media type. */
        public static w_2 b(String value) {
            return new w_2(value.trim());
        }
    }
}
