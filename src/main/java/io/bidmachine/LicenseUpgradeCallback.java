/*
 * Routes three unrelated callback interfaces to one untyped owner, casting it to the type each
 * callback expects. The owner can be a license-upgrade activity, an ad response for a lazy log
 * message, or player parameters passed to a listener. An instance works only through the interface
 * matching its owner; the other casts throw ClassCastException.
 */
package io.bidmachine;

import app.billing2.Sku;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import logging.LazyMessage;

import media.Player;

import playerparams.PlayerParameters;

import util.ListenerSet;

import app.norritro.ui.UpgradeOptionsAdapter;

public final class LicenseUpgradeCallback implements LazyMessage, ListenerSet.Event, UpgradeOptionsAdapter.Callback {
    public final Object owner;
    public LicenseUpgradeCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onLicenseUpdated(Sku sku) {
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) owner;
        activity.currentSku = sku;
        activity.updatePurchaseInfo(sku);

    }

    @Override
    public Object get() {
        return AdResponse.statusLogMessage((AdResponse) owner);
    }

    @Override
    public void invoke(Object event) {
        PlayerParameters view = (PlayerParameters) owner;
        ((Player.Listener) event).onParametersChanged(view);
    }
}
