/*
 * The field is mutable and stays null while no session is held.
 */
package app.mraid;

import app.mraid.web.MraidSession;

/**
 * Holds the MRAID session of an interstitial while it is shown.
 */
public final class MraidInterstitialHolder {

    public MraidSession session;
}
