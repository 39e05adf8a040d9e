// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.component.adexpress.dynamic.gjv;

public class aq_2 {
    public Object ta() {
        return null;
    }
}
