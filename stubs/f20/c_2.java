// Stand-in for the renamed HTTP client library (Ktor's HttpClient, merged as f20): a client that
// keeps the configuration block it was built with and sends nothing.
package f20;

public class c_2 {
    public final Object config;

    public c_2(Object config) {
        this.config = config;
    }
}
