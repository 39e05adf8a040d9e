/*
 * Has the same parts as RequestBody. Its static create hides the parent's, so
 * RequestContent.create returns a RequestContent, still encoded as UTF-8.
 */
package http;

import java.nio.charset.StandardCharsets;

import h50.w_2;

/**
 * The body of a request, for the account calls.
 */
public class RequestContent extends RequestBody {

    public RequestContent(w_2 contentType, byte[] content) {
        super(contentType, content);
    }

    public static RequestContent create(w_2 contentType, String content) {
        return new RequestContent(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}
