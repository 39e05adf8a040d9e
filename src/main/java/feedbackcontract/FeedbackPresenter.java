package feedbackcontract;

import app.mvp.Presenter;

/**
 * The presenter side of the older feedback screen (VDFeedbackActivity): BaseFeedbackPresenter,
 * which keeps its draft.
 */
public interface FeedbackPresenter extends Presenter {
}
