/*
 * Account license upgrade presenter that, whenever its view state is updated while a view is
 * attached, logs the current cloud account out through AccountController.
 */
package com.drasavik.main.ui.presenter;

import app.account.AccountController;

import app.contract.TitledView;

import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;

public class CloudAccountLicenseUpgradePresenter extends BaseAccountLicenseUpgradePresenter {
    @Override
    public final void updateViewState() {
        TitledView panel = (TitledView) getView();
        if (panel == null) {
            return;
        }

        AccountController accountManager = AccountController.getInstance();
        accountManager.logout();
    }
}
