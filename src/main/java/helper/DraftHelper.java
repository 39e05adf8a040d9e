package helper;

import com.welvelix.feedback.ui.presenter.BaseFeedbackPresenter;

/**
 * Held by BaseFeedbackPresenter for its draft; it keeps the presenter it belongs to.
 */
public final class DraftHelper {
    public final BaseFeedbackPresenter presenter;

    public DraftHelper(BaseFeedbackPresenter presenter) {
        this.presenter = presenter;
    }
}
