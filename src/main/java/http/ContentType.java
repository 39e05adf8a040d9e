package http;

import h50.w_2;

/**
 * A media type such as "application/json; charset=utf-8".
 */
public class ContentType extends w_2 {

    public ContentType(String value) {
        super(value);
    }

    public static final class Parser {

        private Parser() {
        }

        public static ContentType parse(String value) {
            return new ContentType(value.trim());
        }
    }
}
