package http;

/**
 * An HTTP request built with readable names, for the account calls.
 */
public class HttpRequest extends Request {

    public HttpRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends Request.Builder {

        @Override
        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
