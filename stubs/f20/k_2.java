// Stand-in for the renamed HTTP client library (Ktor's HttpClient factory, merged as f20).
package f20;

public final class k_2 {
    private k_2() {
    }

    /** Builds a client with the given configuration block. */
    public static c_2 a(Object config) {
        return new c_2(config);
    }
}
