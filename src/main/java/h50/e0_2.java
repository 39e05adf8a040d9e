package h50;

import java.nio.charset.StandardCharsets;

/**
 * The body of a request: its media type and bytes.
 */
public class e0_2 {

    public final w_2 contentType;
    public final byte[] content;

    public e0_2(w_2 contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static e0_2 create(w_2 contentType, String content) {
        return new e0_2(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}
