package ads.interstitial;

/**
 * Posted on the event bus when an ad was loaded, shown or closed.
 */
public final class AdsChangedEvent {
}
