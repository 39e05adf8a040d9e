package app.cylalix;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger2;

/**
 * The open measurement session of one ad and its event senders.
 */
public final class AdCallbacks {

    public static final Logger2 logger = new Logger2("OmidSession");

    public AdSession session;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;
    /** Set once the media has completed, so completion is sent only once. */
    public final AtomicBoolean completed = new AtomicBoolean(false);

    public static void log(String event) {
        logger.debug("OMID event: " + event);
    }

    /** Opens the measurement session of the ad, with its ad events, and starts it. */
    public void startSession(AdSessionConfiguration configuration, AdSessionContext context) {
        AdSession adSession = AdSession.createAdSession(configuration, context);
        this.session = adSession;
        this.adEvents = AdEvents.createAdEvents(adSession);
        adSession.start();
        log("start");
    }
}
