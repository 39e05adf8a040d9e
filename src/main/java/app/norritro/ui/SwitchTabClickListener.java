/*
 * On a tab row click, passes the row's group id to the manage-tab activity presenter's
 * onConfirmTimeout.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import model.TabGroup;

public final class SwitchTabClickListener implements View.OnClickListener {
    public final WebTabAdapter adapter;
    public final TabGroup tab;

    public SwitchTabClickListener(WebTabAdapter adapter, TabGroup tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    /**
     * The adapter's tabListener.host must be a WebBrowserManageTabActivity, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((WebBrowserManageTabActivity) adapter.tabListener.host).presenterDelegate.getPresenter().onConfirmTimeout(tab.id);
    }
}
