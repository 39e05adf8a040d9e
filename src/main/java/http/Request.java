/*
 * Wraps the parent request type so callers use named builder methods. Each Builder method passes
 * its argument to an inherited call and returns the same builder, so calls chain. build hands the
 * builder to the constructor, which passes it on to the parent. toString joins the inherited
 * method and url fields with one space.
 */
package http;

import h50.a0_2;
import h50.e0_2;
import h50.t_2;

/**
 * An HTTP request built with readable names.
 */
public class Request extends a0_2 {

    public Request(Builder builder) {
        super(builder);
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Builder extends a0_2.a_2 {

        public Builder headers(t_2 newHeaders) {
            f(newHeaders);
            return this;
        }

        public Builder url(String newUrl) {
            j(newUrl);
            return this;
        }

        public Builder get() {
            d();
            return this;
        }

        public Builder post(e0_2 requestBody) {
            h(requestBody);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
