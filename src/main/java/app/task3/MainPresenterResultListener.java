/*
 * Reacts to change messages for the main presenter's browser view. An error category adds a tab
 * whose id comes from the category's ordinal, UPGRADE scrolls the view to the top, and any other
 * category does nothing. onStatus only reads the view.
 */
package app.task3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.billing2.ChangeType;
import app.callback.MessageCallback;
import app.ui.callback2.BrowserUrlView;

public final class MainPresenterResultListener implements MessageCallback {

    public final MainPresenter presenter;

    public MainPresenterResultListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onMessage(@NonNull String event,
                                @NonNull ChangeType category,
                                @Nullable String message) {
        BrowserUrlView view =
                (BrowserUrlView) presenter.view;
        // Without an attached view the message is dropped.
        if (view == null) {
            return;
        }
        if (category.isError()) {
            int tabId;
            // Ordinal 1 gives tab id 2, 2 gives 3, 3 gives 4, and any other ordinal gives 1. For
            // example, an error category with ordinal 2 adds tab 3 with the event and message.
            switch (category.ordinal()) {
                case 1:
                    tabId = 2;
                    break;
                case 2:
                    tabId = 3;
                    break;
                case 3:
                    tabId = 4;
                    break;
                default:
                    tabId = 1;
            }
            view.addTab(tabId, event, message);
        } else if (category == ChangeType.UPGRADE) {
            view.scrollToTop();
        }
    }

    @Override
    public final void onStatus(int statusCode,
                               @NonNull String reason,
                               @Nullable String content) {
        BrowserUrlView view =
                (BrowserUrlView) presenter.view;
    }
}
