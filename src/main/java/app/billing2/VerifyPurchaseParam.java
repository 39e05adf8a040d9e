/*
 * Mutable holder of what a purchase verification needs: user token and app user id, purchase
 * token, sku group, package, extra data, and the product id and type.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.lifecycle.q0_2;

public final class VerifyPurchaseParam {
    public String userToken;
    public String skuGroup;
    public String appUserId;
    public String purchaseToken;
    public String packageName;
    public String extra;
    public String skuId;
    public int skuType;

    @NonNull
    @Override
    public final String toString() {
        // Prints five fields and omits skuGroup, appUserId and extra.
        StringBuilder sb = new StringBuilder("VerifyPurchaseParam{mPackageName='");
        sb.append(packageName);
        sb.append("', mUserToken='");
        sb.append(userToken);
        sb.append("', mPurchaseToken='");
        sb.append(purchaseToken);
        sb.append("', mSkuId='");
        sb.append(skuId);
        sb.append("', mSkuType=");
        String f = q0_2.f(skuType);
        sb.append(f);
        sb.append('}');
        return sb.toString();
    }
}
