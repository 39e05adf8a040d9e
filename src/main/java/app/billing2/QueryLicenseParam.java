/*
 * Mutable holder of the inputs for a license query: user and purchase tokens, sku group, package
 * names, and whether to use adid and Firebase id. Callers set the public fields directly, and
 * toString prints all six.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class QueryLicenseParam {
    public String userToken;
    public boolean useAdidAndFirebaseId;
    public String purchaseToken;
    public String skuGroup;
    public String packageName;
    public String[] otherPackageNames;

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QueryLicenseParam{mUserToken='");
        sb.append(userToken);
        sb.append("', mUseAdidAndFirebaseId=");
        sb.append(useAdidAndFirebaseId);
        sb.append(", mPurchaseToken='");
        sb.append(purchaseToken);
        sb.append("', mSkuGroup='");
        sb.append(skuGroup);
        sb.append("', mPackageName='");
        sb.append(packageName);
        sb.append("', mOtherPackageNames=");
        // Arrays.toString prints null when no other package names were set, instead of throwing.
        String otherNames = Arrays.toString(otherPackageNames);
        sb.append(otherNames);
        sb.append('}');
        return sb.toString();
    }
}
