/*
 * Runs the SDK init request and keeps its result. Each session START, or a direct startInit call,
 * cancels any pending request and starts a new one on the background executor. A success stores
 * the response Base64-encoded in preferences with the session id taken at request start, applies
 * it to SdkCore and registers its ad networks. A failure falls back to the cached response, if one
 * parses. currentInit and its callback are guarded by lock.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.CachedInitReadyExecutable;

import support.MediaSessionBase;

import background.BackgroundExecutor;
import background.BackgroundRequest;

import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import java.util.List;

import app.ui.callback.VersionMilestoneJson;

import results.AdResult;

public final class InitManager {

    @NonNull
    public final Context context;
    @NonNull
    public final String sdkKey;
    @NonNull
    public final InitCallback initCallback;
    @NonNull
    public final InitResultListener sessionIdListener;

    /**
     * The one in-flight request; null when idle, after cancelInit, or after a success.
     */
    @Nullable
    public InitRequest currentInit;
    @NonNull
    public final Object lock = new Object();

    /**
     * The observer restarts init on every session START. sessionIdListener captures the session id
     * at construction; each started request gets a listener with the session id current at start.
     */
    public InitManager(@NonNull Context context, @NonNull String sdkKey, @NonNull InitCallback initCallback) {
        // The observer is registered only after the fields are assigned, since a START event runs
        // startInit, which reads context and sdkKey.
        SessionStartObserver sessionStartObserver = new SessionStartObserver();
        this.currentInit = null;
        SessionManager sessionManager = SessionManager.get();
        this.context = context;
        this.sdkKey = sdkKey;
        this.initCallback = initCallback;
        this.sessionIdListener = new InitResultListener(sessionManager.getSessionId());
        sessionManager.addObserver(sessionStartObserver);
    }

    /**
     * Does nothing when no request is pending; otherwise it detaches the request's callback before
     * dropping the reference.
     */
    public final void cancelInit() {
        synchronized (lock) {
            InitRequest request = this.currentInit;
            if (request != null) {
                request.callback = null;
                this.currentInit = null;
            }
        }
    }

    public final void startInit() {
        synchronized (lock) {
            // cancelInit takes the same lock again, which Java allows because monitors are
            // reentrant; the old request is detached before the new one replaces it.
            cancelInit();
            InitRequest request = new InitRequest(this.context, this.sdkKey, UrlProvider.getInitUrlQueue());
            this.currentInit = request;
            // The callback is attached before the task is queued and captures the session id
            // current now, so a later session change won't change the id stored with this result.
            request.callback = new InitResultListener(SessionManager.get().getSessionId());
            request.tracker.eventStart(TrackEventType.InitLoading, null);
            BackgroundExecutor.execute(new InitRequestTask(request));
        }
    }

    // Reads the init response cached in preferences, if any.
    public final void loadCachedInit(@NonNull Executable<CachedInitData> executable) {
        // Any exception from decoding or parsing the stored entry removes it, so a bad cache is
        // not retried on later loads.
        InitResponse response;
        Context appContext = this.context;
        SharedPreferences preferences = PreferencesProvider.getPreferences(appContext);
        String encodedData = preferences.getString("initData", null);

        try {
            response = InitResponse.parseFrom(Base64.decode(encodedData, 0));
        } catch (Exception e) {
            MediaSessionBase.remove(preferences, "initData");
            response = null;
        }

        // A missing stored id becomes the empty string, so CachedInitData gets a non-null id.
        String sessionId = MediaSessionBase.getString(PreferencesProvider.getPreferences(appContext), "init_data_session_id");
        if (sessionId == null) {
            sessionId = "";
        }

        // With no parsed response the executable is never called; callers get no signal on that
        // path.
        if (response != null) {
            executable.execute(new CachedInitData(response, sessionId));
            return;
        }

    }

    public final class SessionStartObserver implements SessionManager.SessionObserver {

        @Override
        public final void onSessionEvent(@NonNull SessionManager.SessionEvent sessionEvent) {
            if (sessionEvent != SessionManager.SessionEvent.START) {
                return;
            }

            startInit();
        }
    }

    public interface InitCallback {
    }

    public final class InitResultListener implements BackgroundRequest.Callback {

        @NonNull
        public final String sessionId;

        public InitResultListener(@NonNull String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Failure falls back to any cached response, passed to initCallback through
         * CachedInitReadyExecutable; the AdResult itself is not examined.
         */
        private void onFailure(@Nullable AdResult adResult) {
            InitManager manager = InitManager.this;
            InitCallback initCallback = manager.initCallback;
            manager.loadCachedInit(new CachedInitReadyExecutable(initCallback));
        }

        private void onSuccess(@Nullable InitResponse initResponse) {
            InitResponse response = initResponse;
            String str = this.sessionId;
            InitManager manager = InitManager.this;
            // The finished request is cleared first; a null response then stops here, with nothing
            // stored or applied.
            manager.cancelInit();

            if (response != null) {
                Context context = manager.context;
                VersionMilestoneJson lock = PreferencesProvider.lock;
                // Storage errors are swallowed; the response is still applied below.
                try {
                    String string = Base64.encodeToString(response.toByteArray(), 0);
                    MediaSessionBase.putString(PreferencesProvider.getPreferences(context), "initData", string);
                    MediaSessionBase.putString(PreferencesProvider.getPreferences(context), "init_data_session_id", str);
                } catch (Exception e) {
                }

                // initCallback must be an SdkCore.InitHandler, or this cast throws
                // ClassCastException on success.
                SdkCore.InitHandler handler = (SdkCore.InitHandler) manager.initCallback;
                SdkCore core = handler.outer;
                // Both the current session id and the id captured at request start are passed;
                // they differ if the session changed before the response arrived.
                core.applyInitResponse(SessionManager.get().getSessionId(), response, str);
                // Extras and ad-network registration are skipped when SdkCore has no context,
                // although the response was already applied.
                if (core.context != null) {
                    ExtraParamsManager.get().setExtras(core.context, response.getExtras());
                    Context context2 = core.context;
                    List<AdNetwork> list = response.getAdNetworksList();
                    if (list != null) {
                        for (AdNetwork adNetwork : list) {
                            NetworkRegistry.registerInitNetwork(context2, adNetwork);
                        }
                    }
                }
            }
        }

        /**
         * Both overrides cast unchecked: the request must deliver an AdResult on failure and an
         * InitResponse on success.
         */
        @Override
        public final void onFailure(@Nullable Object object) {
            onFailure((AdResult) object);
        }

        @Override
        public final void onSuccess(@Nullable Object object) {
            onSuccess((InitResponse) object);
        }
    }

    /**
     * Pairs a cached response with the session id it was stored under, as read back by
     * loadCachedInit.
     */
    public static final class CachedInitData {

        @NonNull
        public final InitResponse response;
        @NonNull
        public final String sessionId;

        public CachedInitData(@NonNull InitResponse response, @NonNull String sessionId) {
            this.response = response;
            this.sessionId = sessionId;
        }
    }
}
