/*
 * A Runnable that hands one JSON payload, with its category and key, to a new ActionHandler and
 * then may start the toolbar service.
 */
package app.startup;

import android.content.Context;

import app.log.ErrorReporter;
import app.support.ActionHandler;

import com.drasavik.application.MainApplication;

import org.json.JSONObject;

public final class JsonParseTask implements Runnable {

    public final String category;
    public final String key;
    public final Context context;
    public final JSONObject json;
    /**
     * When true, run starts the toolbar service with a true flag after handling the payload.
     */
    public final boolean reloadApp;

    public JsonParseTask(Context context, String category, String key, JSONObject json, boolean reloadApp) {

        this.context = context;
        this.category = category;
        this.key = key;
        this.json = json;
        this.reloadApp = reloadApp;
    }

    @Override
    public final void run() {

        ActionHandler actionHandler = new ActionHandler(context);

        // Any exception during handling is logged and reported but not rethrown, so the reload
        // step below still runs.
        try {
            ActionHandler.LOG.debug("Parse data:" + json);
            actionHandler.handle(category, key, json);
        } catch (Exception e) {
            ActionHandler.LOG.error("Parse json data failed", e);
            ErrorReporter.getInstance().reportError(e);
        }

        // reloadApp is honored whether or not handling succeeded.
        if (reloadApp) {
            MainApplication.startToolbarService(context, true);
        }
    }
}
