package app.license;

import android.content.Context;

import androidx.annotation.NonNull;

import app.account.error.AccountException;
import app.billing2.LicenseInfo;
import app.billing2.QueryLicenseParam;
import app.billing2.VerifyPurchaseParam;

import java.util.ArrayList;

/**
 * The licence server's api: verifies Play purchases and lists a user's licences. This build has
 * no licence server, so every call is refused and no purchase is ever confirmed.
 */
public final class BillingHelper {
    /** The error of a refused call. */
    public static final int ERROR_REFUSED = 503;

    public final Context context;

    public BillingHelper(Context context) {
        this.context = context;
    }

    @NonNull
    public LicenseInfo verifyPurchase(@NonNull VerifyPurchaseParam param) throws AccountException {
        throw refused();
    }

    @NonNull
    public ArrayList<LicenseInfo> queryLicenses(@NonNull QueryLicenseParam param) throws AccountException {
        throw refused();
    }

    /** Reports a purchase (kind 2 a subscription, 3 a one-time purchase) to the server. */
    public void reportPurchase(int kind, String orderId, String purchaseToken) throws AccountException {
        throw refused();
    }

    private static AccountException refused() {
        return new AccountException("The licence server is not available", null, ERROR_REFUSED);
    }
}
