package ads.interstitial;

/**
 * A listener the director may be given for the consent step.
 */
public interface DirectorListener {
}
