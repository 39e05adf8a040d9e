/*
 * Applies a fetched user-info result to the presenter's settings view. Kind 1 is the only kind
 * handled; any other kind does nothing.
 */
package ads.async;

import android.text.TextUtils;

import com.drasavik.main.ui.presenter.TaskCallback;

import cloud.alvania.UserInfo;

import app.ui.callback2.SettingsView;


/**
 * Runs the callback picked by kind (1: the account's user info arrived). Target and argument are
 * cast unchecked to the types that kind expects.
 */
public final class RewardedCallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public RewardedCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                TaskCallback callback = (TaskCallback) this.target;
                UserInfo userInfo = (UserInfo) this.argument;
                // A null view means the presenter has no view attached, and the result is then
                // ignored.
                SettingsView view = (SettingsView) callback.presenter.view;
                if (view != null) {
                    // Options are hidden first whatever the result is.
                    view.hideOptions();
                    // A non-empty delete time is shown as a toast and the view stays open. Null
                    // info or an empty delete time closes it through finish2.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.deleteTime)) {
                        view.showToast(userInfo.deleteTime);
                    } else {
                        view.finish2();
                    }
                }
                return;
        }
    }
}
