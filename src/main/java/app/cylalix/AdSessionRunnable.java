/*
 * Runs one of two jobs chosen by type. Type 0 opens an HTML display measurement session on an
 * AdCallbacks object for a WebView, but only once OmidManager has created its partner and the
 * object has no session yet. Any other type asks an IgniteComponent's service for its version,
 * parses the JSON reply into an IgniteResult stored on the component, and then posts the
 * ServiceConnectionRunnable carried in argument to the main thread. Failures are reported rather
 * than thrown, and the version job falls back to a failed, empty result.
 */
package app.cylalix;

import android.webkit.WebView;

import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.CreativeType;
import com.iab.omid.library.appodeal.adsession.ImpressionType;
import com.iab.omid.library.appodeal.adsession.Owner;
import com.iab.omid.library.appodeal.adsession.Partner;

import org.json.JSONObject;

import app.executor.ExecutorUtils;
import app.ignite.IgniteComponent;
import app.ignite.error.IgniteErrorCode;
import app.ignite.error.IgniteErrorReporter;
import app.ignite.log.IgniteLogger;
import app.ignite.model.IgniteResult;
import app.ignite.parser.IgniteResultParser;
import app.ignite.thread.MainThread;

// The target's class depends on the type.
public final class AdSessionRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    public AdSessionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 expects target to be AdCallbacks and argument a WebView; every other value
        // expects an IgniteComponent and a ServiceConnectionRunnable.
        switch (this.type) {
            case 0:
                AdCallbacks omidSession = (AdCallbacks) this.target;
                try {
                    Partner partner = OmidManager.partner;
                    // A null partner means activation hasn't finished or was skipped, so nothing
                    // starts; an existing session also blocks a second start.
                    if (partner != null && !(omidSession.session != null)) {
                        omidSession.startSession(AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.HTML_DISPLAY,
                                ImpressionType.BEGIN_TO_RENDER,
                                Owner.NATIVE,
                                Owner.NATIVE,
                                false),
                                AdSessionContext.createHtmlAdSessionContext(
                                partner,
                                (WebView) this.argument,
                                "",
                                ""));
                    }
                } catch (Throwable th) {
                    // Any failure here, including a bad cast of argument to WebView, is reported
                    // and swallowed so the thread running this carries on.
                    ExecutorUtils.reportError(th);
                }
                return;
            default:
                IgniteComponent igniteComponent = (IgniteComponent) this.target;
                IgniteResult result;
                // An unavailable component skips the service call and gets the same failed result
                // as an error.
                if (igniteComponent.isAvailable()) {
                    try {
                        String igniteServiceVersionInfo = igniteComponent.igniteService.version();
                        result = IgniteResultParser.parse(new JSONObject(igniteServiceVersionInfo));
                    } catch (Exception e) {
                        // The array fills the two %s slots of the log format: the tag first, then
                        // the error text.
                        Object[] args = new Object[2];
                        args[0] = "IgniteAuthenticationComponent";
                        IgniteErrorReporter.report(IgniteErrorCode.ONE_DT_GENERAL_ERROR, e);
                        args[1] = e.toString();
                        IgniteLogger.log("%s: resolveIgniteServiceVersion : unable to resolve version : %s", args);
                        // A failed call or parse leaves callers with the same failed, empty result
                        // as an unavailable component.
                        result = new IgniteResult(false, "");
                    }

                } else {
                    result = new IgniteResult(false, "");
                }
                // Stored before the post, so the runnable that follows on the main thread runs
                // after the result is in place.
                igniteComponent.versionResult = result;
                MainThread.handler.post((ServiceConnectionRunnable) this.argument);
                return;
        }
    }
}
