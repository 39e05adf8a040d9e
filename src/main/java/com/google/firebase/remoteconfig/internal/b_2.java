/*
 * Holds one JSON set of remote config values, built through the nested builder: c() gives an empty
 * builder, the caller fills its object a, and a() returns a b_2 with its own parsed copy. The copy
 * goes through toString and parsing, so a() can throw JSONException.
 */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One set of remote config values (key to value, as JSON), e.g. the defaults or the last
 * fetched values.
 */
public final class b_2 {
    public final JSONObject b;

    public b_2(JSONObject configs) {
        this.b = configs;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        public JSONObject a = new JSONObject();

        /**
         * Copies the values, so later changes to the builder's object do not reach the result.
         */
        public b_2 a() throws JSONException {
            return new b_2(new JSONObject(a.toString()));
        }
    }
}
