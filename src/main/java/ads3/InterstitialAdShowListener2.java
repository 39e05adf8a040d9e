/*
 * Pairs an object with a Handler, a one-method callback kept in provider for whoever calls handle.
 */
package ads3;

/**
 * Listens to an interstitial being shown; when it is done the provider handles what comes next.
 */
public final class InterstitialAdShowListener2 {
    public final Handler provider;

    public InterstitialAdShowListener2(Handler provider) {
        this.provider = provider;
    }

    public interface Handler {
        void handle();
    }
}
