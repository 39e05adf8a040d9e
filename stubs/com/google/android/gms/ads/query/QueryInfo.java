// Stand-in for Google Mobile Ads: a query a bidder sends; it is made here from the request.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlaceholderAd;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class QueryInfo {
    @NonNull private final String query;

    QueryInfo(@NonNull String query) {
        this.query = query;
    }

    @NonNull
    public String getQuery() {
        return query;
    }

    public static void generate(@NonNull Context context, @NonNull AdFormat format, @NonNull AdRequest request,
                                @NonNull QueryInfoGenerationCallback callback) {
        // The query is made locally, as Base64 of the format name, the request agent and a random
        // UUID, so two calls give two different strings and onFailure is never reached.
        String plain = format.name() + ":" + request.getRequestAgent() + ":" + UUID.randomUUID();
        String query = Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        PlaceholderAd.post(() -> callback.onSuccess(new QueryInfo(query)));
    }
}
