package http;

import java.nio.charset.StandardCharsets;

import h50.e0_2;
import h50.w_2;

/**
 * The body of a request: its media type and bytes.
 */
public class RequestContent extends e0_2 {

    public RequestContent(w_2 contentType, byte[] content) {
        super(contentType, content);
    }

    public static RequestContent create(w_2 contentType, String content) {
        return new RequestContent(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
