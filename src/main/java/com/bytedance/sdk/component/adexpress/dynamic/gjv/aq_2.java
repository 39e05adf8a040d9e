// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.component.adexpress.dynamic.gjv;

/**
 * Plain holder: ta and hn only read fields, with no checks.
 */
public class aq_2 {
    /** The node's values, or null before they are set. */
    public a_3 values;

    /**
     * Returns values as stored, which is null until it is set.
     */
    public a_3 ta() {
        return values;
    }

    /** The values of a node of the dynamic layout. */
    public static class a_3 {
        /** The node's type. */
        public String type;

        /**
         * Returns type unchanged, which is null until it is assigned.
         */
        public String hn() {
            return type;
        }
    }
}
