/*
 * ProductMapCallback implements this: it turns a result into skus and passes an error straight to
 * its failure handler.
 */
package billing;

import androidx.annotation.NonNull;

import app.billing2.ErrorCode;
import app.billing2.PlaySkuDetailInfo;

import java.util.Map;

/**
 * The Play details of the products a screen asked for, by product id, or why they could not be
 * read.
 */
public interface BillingCallback {
    void onResult(@NonNull Map<String, PlaySkuDetailInfo> skuDetails);

    void onError(@NonNull ErrorCode errorCode);
}
