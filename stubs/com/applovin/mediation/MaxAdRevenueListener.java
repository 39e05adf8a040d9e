// Stand-in for AppLovin MAX: told what a shown ad earned.
package com.applovin.mediation;

import androidx.annotation.NonNull;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(@NonNull MaxAd ad);
}
