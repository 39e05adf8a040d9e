/*
 * Contract for a view that shows a list of FeedbackTopicInfo items with selected positions,
 * refreshes, toggles a loading state and shows messages.
 */
package player;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

import com.welvelix.feedback.model.FeedbackTopicInfo;

public interface PlayerView extends BaseView {

    void updateSelection(ArrayList<FeedbackTopicInfo> list, int[] positions);

    void refresh();

    void setLoading(boolean loading);

    void showMessage(String message);

    Context getContext();
}
