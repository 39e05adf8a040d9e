/*
 * Routes a label to a WebBrowserLicenseTask that is built with the constant 1 and this presenter
 * and then run on the normal-priority thread pool. The call does nothing once no view is bound,
 * and each subclass must supply updateViewState.
 */
package com.welvelix.license.ui.presenter;

import androidx.annotation.Nullable;

import app.log.ThreadPools;

import app.contract.LabelView;
import app.contract.TitledView;

import app.task3.WebBrowserLicenseTask;

public abstract class BaseAccountLicenseUpgradePresenter extends LicenseUpgradePresenter<TitledView> implements LabelView {
    public static final int UNSET_VALUE = 0;

    @Override
    public final void setLabel(@Nullable String label) {
        if (view == null) {
            return;
        }

        WebBrowserLicenseTask webBrowserLicenseTask = new WebBrowserLicenseTask(
                1, BaseAccountLicenseUpgradePresenter.this, label);
        ThreadPools.normalPriorityExecutor.execute(webBrowserLicenseTask);
    }

    public abstract void updateViewState();
}
