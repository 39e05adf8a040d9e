/*
 * Keeps track of the current Cast session and its remote media client for the rest of the package.
 * The constructor builds a route selector from one control category and adds sessionListener to
 * the shared CastContext session manager. The listener then fills in session and remoteClient when
 * a session starts, and clears them together with pendingLoad when it ends. refreshSession lets
 * callers such as MediaLoadTask read the current connected session directly instead of waiting for
 * a callback. A MediaLoadTask left in pendingLoad is run by onSessionStarted once the session
 * fields have been filled in.
 */
package cast;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.log.Logger2;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import e7.m_2;

import java.util.ArrayList;

public final class CastController {

    public static final Logger2 LOG = new Logger2("GoogleCastController");

    public final Context context;

    /**
     * Receives session events from the session manager. Only the start and end events change
     * state; the other events only log.
     */
    public final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public final void onSessionEnded(@NonNull CastSession castSession, int error) {
            LOG.debug("==============> GoogleCastController > onSessionEnded > ");
            CastController owner = CastController.this;
            // Clearing all three fields means a later MediaLoadTask finds no session and reports
            // false, unless refreshSession finds a newly connected session.
            owner.session = null;
            owner.remoteClient = null;
            owner.pendingLoad = null;
        }

        @Override
        public final void onSessionEnding(@NonNull CastSession castSession) {
            LOG.debug("==============> GoogleCastController > onSessionEnding > ");
        }

        @Override
        public final void onSessionResumeFailed(@NonNull CastSession castSession, int error) {
            LOG.debug("==============> GoogleCastController > onSessionResumeFailed > ");
        }

        @Override
        public final void onSessionResumed(@NonNull CastSession castSession, boolean wasSuspended) {
            LOG.debug("==============> GoogleCastController > onSessionResumed > ");
        }

        @Override
        public final void onSessionResuming(@NonNull CastSession castSession, @NonNull String sessionId) {
            LOG.debug("==============> GoogleCastController > onSessionResuming > ");
        }

        @Override
        public final void onSessionStartFailed(@NonNull CastSession castSession, int error) {
            LOG.error("==============> GoogleCastController > onSessionStartFailed > ", (Throwable)null);
        }

        @Override
        public final void onSessionStarted(@NonNull CastSession castSession, @NonNull String sessionId) {
            LOG.debug("==============> GoogleCastController > onSessionStarted > ");
            CastController owner = CastController.this;
            owner.session = castSession;
            owner.remoteClient = castSession.getRemoteMediaClient();
            // The pending task reads the session fields, so it must run after the two assignments
            // above. Its own refreshSession call keeps these values unless a connected session
            // replaces them.
            MediaLoadTask pending = owner.pendingLoad;
            if (pending != null) {
                pending.run();
            }
        }

        @Override
        public final void onSessionStarting(@NonNull CastSession castSession) {
            LOG.debug("==============> GoogleCastController > onSessionStarting > ");
        }

        @Override
        public final void onSessionSuspended(@NonNull CastSession castSession, int reason) {
            LOG.debug("==============> GoogleCastController > onSessionSuspended > ");
        }
    };
    /**
     * Built once in the constructor. CastDeviceDetector passes it to route.h when matching routes
     * and uses it again when installing its route callback.
     */
    public final m_2 routeFilter;

    public boolean initialized;
    /**
     * Stays null until a session starts or refreshSession finds a connected one, and is reset to
     * null when a session ends.
     */
    public CastSession session;
    public RemoteMediaClient remoteClient;
    /**
     * The task that onSessionStarted runs. onSessionEnded sets it to null.
     */
    public MediaLoadTask pendingLoad;
    /**
     * The callback installed by the last CastDeviceDetector pass. It is kept so the next pass can
     * hand it to router.i before replacing it.
     */
    public CastRouteCallback routeCallback;

    public CastController(Context context) {
        this.context = context;

        String category = CastMediaControlIntent.categoryForCast("CC1AD845");

        // A null category fails here, at once, instead of becoming a null entry in the list.
        if (category == null)
            throw new IllegalArgumentException("category must not be null");

        ArrayList<String> list = new ArrayList<>();
        // The list was just created, so the contains check never matches and the category is
        // always added.
        if (!list.contains(category))
            list.add(category);

        Bundle bundle = new Bundle();
        // The same list goes into the bundle under controlCategories and into the m_2 constructor.
        bundle.putStringArrayList("controlCategories", list);

        m_2 selector = new m_2(bundle, list);

        this.routeFilter = selector;
        // For a freshly built object initialized is still false, so each controller adds its
        // listener once.
        if (!this.initialized) {
            SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
            sessionManager.addSessionManagerListener(this.sessionListener, CastSession.class);
            this.initialized = true;
        }
    }

    /**
     * Copies the manager's current session and its media client into the fields only when that
     * session is connected. Otherwise the fields keep their old values, which may be null. Any
     * exception, including one from getSharedInstance, is logged and swallowed, so callers simply
     * see the previous state.
     */
    public final void refreshSession() {
        try {
            SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
            CastSession currentSession = sessionManager.getCurrentCastSession();
            if (currentSession != null && currentSession.isConnected()) {
                this.session = currentSession;
                this.remoteClient = currentSession.getRemoteMediaClient();
            }
        } catch (Exception e) {
            LOG.error((String)null, e);
        }

    }


}
