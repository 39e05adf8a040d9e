/*
 * Error type for the "GMA" domain; its factory builds an AD_NOT_LOADED_ERROR whose message names
 * the placement type and whose arguments are that type, the url and the message.
 */
package com.unity3d.scar.adapter.common;

import ads.AdInfo2;

import app.adapters.StringConcat;

public final class b_2 extends k_2 {
    @Override
    public final String getDomain() {
        return "GMA";
    }

    public b_2(Enum errorType, String str, Object[] objArr) {
        super(errorType, str, objArr);
    }

    public static b_2 a(AdInfo2 adInfo2) {
        String concat = StringConcat.concat("Cannot show ad that is not loaded for placement ", adInfo2.type);
        return new b_2(c_2.AD_NOT_LOADED_ERROR, concat, new Object[]{adInfo2.type, adInfo2.url, concat});
    }
}
