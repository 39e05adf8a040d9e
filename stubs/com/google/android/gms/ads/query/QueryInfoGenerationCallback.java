// Stand-in for Google Mobile Ads: the answer to generating a query for bidding.
package com.google.android.gms.ads.query;

import androidx.annotation.NonNull;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(@NonNull QueryInfo queryInfo) {
    }

    public void onFailure(@NonNull String errorMessage) {
    }
}
