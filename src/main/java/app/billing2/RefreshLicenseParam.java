/*
 * Mutable holder of options for a license refresh: force and upgrade-check flags, whether to check
 * by adid and Firebase id, the sku group, license type, user token and package names. Callers set
 * the fields directly, and toString lists all eight.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class RefreshLicenseParam {
    public boolean forceRefresh;
    public boolean checkUpgrade;
    public boolean shouldCheckLicenseByAdidAndFirebaseId;
    public String skuGroup;
    public LicenseType userType;
    public String userToken;
    public String packageName;
    public String[] otherPackageNames;

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RefreshLicenseParam{forceRefresh=");
        sb.append(forceRefresh);
        sb.append(", checkUpgrade=");
        sb.append(checkUpgrade);
        sb.append(", shouldCheckLicenseByAdidAndFirebaseId=");
        sb.append(shouldCheckLicenseByAdidAndFirebaseId);
        sb.append(", skuGroup='");
        sb.append(skuGroup);
        sb.append("', userType=");
        sb.append(userType);
        sb.append(", userToken='");
        sb.append(userToken);
        sb.append("', packageName='");
        sb.append(packageName);
        sb.append("', otherPackageNames=");
        // A null array prints as null rather than throwing.
        String otherNames = Arrays.toString(otherPackageNames);
        sb.append(otherNames);
        sb.append('}');
        return sb.toString();
    }
}
