// The app's own merged class under the Unity Ads SDK package: only the cases its callers use.
package com.unity3d.services.core.webview;

public class a_2 {
    public Object first;

    public a_2(Object p0) {
        this.first = p0;
    }
}
