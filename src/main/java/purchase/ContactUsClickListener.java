/*
 * Dialog button listener that forwards a click to its BoundAccountDialog's onContactUs, whichever
 * dialog or button fired it.
 */
package purchase;

import android.content.DialogInterface;

public final class ContactUsClickListener implements DialogInterface.OnClickListener {
    public final LicenseDialogs.BoundAccountDialog owner;

    public ContactUsClickListener(LicenseDialogs.BoundAccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface d, int id) {
        owner.onContactUs();
    }
}
