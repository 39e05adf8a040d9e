/*
 * Builds AdMob ad requests tagged with the request agent from config.token and an AdMobAdapter
 * extras bundle; createRequest sets an ad string only when it is non-empty.
 */
package app.ads2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import extras.LogFormatter;

import app.token.UnityToken;

public final class AdRequestFactory {

    public UnityToken config;

    public final AdRequest createRequest(String adString) {
        // adString must be non-null; an empty one yields the base builder's request unchanged.
        if (adString.isEmpty()) {
            return createBuilder().build();
        }
        AdRequest.Builder builder = createBuilder();
        builder.setAdString(adString);
        return builder.build();
    }

    public final AdRequest.Builder createBuilder() {
        return new AdRequest.Builder().setRequestAgent(this.config.token).addNetworkExtrasBundle(AdMobAdapter.class, LogFormatter.toBundle("query_info_type", "requester_type_5"));
    }
}
