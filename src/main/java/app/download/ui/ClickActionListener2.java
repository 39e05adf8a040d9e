package app.download.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import textfield.PasswordFieldHolder;
import browser.DetectUrlTracker;

/**
 * An actionType of 0 casts target to DownloadedListFragment. Any other value casts it to
 * PasswordFieldHolder.
 */
public final class ClickActionListener2 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ClickActionListener2(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                DetectUrlTracker.getInstance();
                AnalyticsTracker.getInstance().trackEvent("clear_filter_banner", null);
                // Filter state is cleared before the reload, so loadDownloadedData gets the now-empty
                // filter params for the same album. Here 8 is View.GONE.
                downloadedListFragment.filterParams.reset();
                downloadedListFragment.currentFilterType = null;
                downloadedListFragment.filterAlertLayout.setVisibility(8);
                downloadedListFragment.presenterHolder.getPresenter().loadDownloadedData(downloadedListFragment.albumId, downloadedListFragment.filterParams);
                return;
            default:
                PasswordFieldHolder passwordFieldHolder = (PasswordFieldHolder) obj;
                TextView textView = passwordFieldHolder.inputView;
                if (textView != null) {
                    // The selection end is saved so the cursor can be put back after masking
                    // changes. A value of -1, meaning no selection, is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordFieldHolder.inputView;
                    // A password transformation is removed. Any other transformation, or none, is
                    // replaced with password masking.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordFieldHolder.inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordFieldHolder.inputView.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordFieldHolder.inputView.setSelection(selectionEnd);
                    }
                    passwordFieldHolder.updateDisplay();
                    return;
                }
                return;
        }
    }
}
