// The app's own merged class under the Mintegral SDK package (a report record): only the cases its callers use.
package com.mbridge.msdk.foundation.same.report;

public class l_2 {
    public final String json;

    public l_2(String json) {
        this.json = json;
    }

    /**
     * A builder holding a JSON string; each call to a() wraps it in a new l_2, so two calls give
     * two distinct records with the same string.
     */
    public static class b_2 {
        public final String json;

        public b_2(String json) {
            this.json = json;
        }

        public l_2 a() {
            return new l_2(json);
        }
    }
}
