/*
 * View contract for a settings screen built on BaseView. It shows options, toasts, text and a
 * spinner, and opens a page or dialog for a CloudAccount with its Quota.
 */
package app.ui.callback2;

import android.content.Context;

import app.billing2.LicenseInfo;
import app.deviceinfo.CloudAccount;
import cloud.alvania.Quota;

import app.view.BaseView;

public interface SettingsView extends BaseView {
    void onReady();

    Context getContext();

    /**
     * Takes the account, its quota and a String address; openDialog below takes a LicenseInfo in
     * place of the address.
     */
    void openPage(CloudAccount info, Quota quota, String address);

    void setVisibility(boolean visible);

    void setChecked(boolean checked);

    void close();

    void hideOptions();

    void showOptions();

    void showToast(String message);

    void finish2();

    void showSpinner();

    void showText(String text);

    void openDialog(CloudAccount info, Quota quota, LicenseInfo license);
}
