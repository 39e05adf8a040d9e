package http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import h50.y_2;

/**
 * The app's HTTP client with readable names: timeouts, calls and their responses.
 */
public class HttpClient extends y_2 {

    public HttpClient() {
        super();
    }

    public HttpClient(Builder builder) {
        super(builder);
    }

    public RequestCall newCall(Request request) {
        return new RequestCall(this, request);
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }

    public static final class RequestCall {
        public final HttpClient client;
        public final Request request;

        public RequestCall(HttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        public Response execute() throws IOException {
            return new Response(client.send(request));
        }
    }

    public static final class HttpCall {
        public final HttpClient client;
        public final HttpRequest request;

        public HttpCall(HttpClient client, HttpRequest request) {
            this.client = client;
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(client.send(request));
        }
    }

    public static final class Builder extends y_2.a_2 {

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            b(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            c(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            d(timeout, unit);
            return this;
        }
    }
}
