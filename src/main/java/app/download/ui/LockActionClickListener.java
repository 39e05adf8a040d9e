/*
 * Serves two click actions chosen by actionType. Value 0 switches a DownloadedSelectFragment to
 * the video filter and reloads it; any other value deletes the last character of a
 * PasscodeLockActivity's passcode field. The target must be of the matching type, or the cast
 * throws ClassCastException.
 */
package app.download.ui;

import android.view.View;

import model.FilterType;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class LockActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public LockActionClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                DownloadedSelectFragment fragment = (DownloadedSelectFragment) this.target;
                // filterType is set before the reload, and scrollToTopPending before the filter tabs
                // refresh.
                fragment.filterType = FilterType.Video;
                fragment.presenterDelegate.getPresenter().onRefresh();
                fragment.scrollToTopPending = true;
                fragment.updateFilterTabs();
                // Redraws the rows at once so they reflect the new filter state.
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                PasscodeLockActivity activity = (PasscodeLockActivity) this.target;
                // Remove the last entered character
                String passcode = activity.passcodeInput.getText().toString();
                // An empty field stays unchanged. For example, "123" becomes "12".
                if (passcode.length() > 0) {
                    activity.passcodeInput.setText(passcode.substring(0, passcode.length() - 1));
                }
                return;
            }
        }
    }
}
