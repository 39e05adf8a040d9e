/*
 * Dialog button listener that keeps the account name given at construction and passes it to its
 * BoundAccountDialog's onLoginAgain when clicked, whichever dialog or button fired it.
 */
package purchase;

import android.content.DialogInterface;

public final class LoginAgainClickListener implements DialogInterface.OnClickListener {
    public final String account;
    public final LicenseDialogs.BoundAccountDialog owner;

    public LoginAgainClickListener(LicenseDialogs.BoundAccountDialog owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface d, int id) {
        owner.onLoginAgain(account);
    }
}
