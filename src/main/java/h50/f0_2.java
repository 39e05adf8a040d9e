package h50;

import java.io.Closeable;

/**
 * The response to a request: its status code and body.
 */
public final class f0_2 implements Closeable {

    /** The status code. */
    public final int d;
    /** The body. */
    public final g0_2 g;

    public f0_2(int code, g0_2 body) {
        this.d = code;
        this.g = body;
    }

    /** Whether the status code is 2xx. */
    public boolean h() {
        return d >= 200 && d < 300;
    }

    @Override
    public void close() {
        g.close();
    }
}
