/*
 * Builds HTTP requests from a mutable builder: a_2 gathers the URL, method, headers and body, b
 * passes them to the a0_2 constructor, and that constructor calls e on the header builder for its
 * headers. The builder starts as GET; d and h switch between GET without a body and POST with one,
 * and f replaces all headers.
 */
package h50;

/**
 * An HTTP request: method, URL, headers and body.
 */
public class a0_2 {

    public final String url;
    public final String method;
    public final t_2 headers;
    public final e0_2 body;

    public a0_2(a_2 builder) {
        // A request without a URL throws IllegalStateException before any field is set.
        if (builder.url == null) {
            throw new IllegalStateException("url == null");
        }
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.e();
        this.body = builder.body;
    }

    public static class a_2 {
        public String url;
        public String method = "GET";
        public t_2.a_2 headers = new t_2.a_2();
        public e0_2 body;

        /** Adds a header. */
        public a_2 a(String name, String value) {
            headers.a(name, value);
            return this;
        }

        /** Builds the request. */
        public a0_2 b() {
            return new a0_2(this);
        }

        /** A GET request. */
        public a_2 d() {
            method = "GET";
            body = null;
            return this;
        }

        /** Replaces the headers with these. */
        public a_2 f(t_2 newHeaders) {
            headers = new t_2.a_2();
            // Names and values are paired by index, so entry i of names goes with entry i of
            // values.
            for (int i = 0; i < newHeaders.names.size(); i++) {
                headers.a(newHeaders.names.get(i), newHeaders.values.get(i));
            }
            return this;
        }

        /** A POST request with this body. */
        public a_2 h(e0_2 requestBody) {
            method = "POST";
            body = requestBody;
            return this;
        }

        /** The URL. */
        public a_2 j(String newUrl) {
            url = newUrl;
            return this;
        }
    }
}
