// Stand-in for Google Play Billing: the products found by a details query, and those not found.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsResult {
    @NonNull private final List<ProductDetails> productDetailsList;
    @NonNull private final List<QueryProductDetailsParams.Product> unfetchedProductList;

    QueryProductDetailsResult(@NonNull List<ProductDetails> productDetailsList,
                              @NonNull List<QueryProductDetailsParams.Product> unfetchedProductList) {
        this.productDetailsList = Collections.unmodifiableList(new ArrayList<>(productDetailsList));
        this.unfetchedProductList = Collections.unmodifiableList(new ArrayList<>(unfetchedProductList));
    }

    @NonNull
    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    @NonNull
    public List<QueryProductDetailsParams.Product> getUnfetchedProductList() {
        return unfetchedProductList;
    }
}
