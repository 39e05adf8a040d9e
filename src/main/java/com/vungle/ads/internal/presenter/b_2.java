// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads.internal.presenter;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

/** Posted when a cloud transfer finished: a non-pro user's storage quota is checked again. */
public final class b_2 implements Runnable {
    public final CloudDrivePresenter presenter;
    /**
     * Captured when the runnable is built, so a license change after posting is not seen here.
     */
    public final boolean isProLicense;

    public b_2(CloudDrivePresenter presenter, boolean isProLicense) {
        this.presenter = presenter;
        this.isProLicense = isProLicense;
    }

    @Override
    public final void run() {
        // Pro users skip the refresh entirely; only non-pro users get it.
        if (!isProLicense) {
            presenter.refreshLicenseStatus();
        }
    }
}
