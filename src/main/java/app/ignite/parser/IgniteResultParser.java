package app.ignite.parser;

import org.json.JSONObject;

import app.ignite.model.IgniteResult;

/**
 * Reads the install service's version information.
 */
public final class IgniteResultParser {
    private IgniteResultParser() {
    }

    public static IgniteResult parse(JSONObject json) {
        String version = json.optString("version", "");
        return new IgniteResult(!version.isEmpty(), version);
    }
}
