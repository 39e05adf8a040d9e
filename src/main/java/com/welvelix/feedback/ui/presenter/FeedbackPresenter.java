/*
 * Backs the feedback screen by keeping a draft of the description and contact text in the
 * "feedback_draft" store, building the fixed list of feedback topics and sending a filled form in
 * the background. The view calls getPairValue and putPair on start and stop, setSelectedItems when
 * created, and onItemSelected with the gathered form data. Each of these first checks the attached
 * view and does nothing, or returns null, once it is gone. Results come back through SendCallback,
 * which clears the saved description after a success and reports to the view through setLoading.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feedback.FeedbackSender;
import app.log.TaskExecutor;
import app.log.Logger2;
import app.mvp.BasePresenter;
import app.startup.AppFeedbackHost;
import app.startup.CommonAppDelegate;
import app.util.AppUtils;
import app.util.StringUtils;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import config.FeedbackConfig;

import feedback.FeedbackParamsBuilder;

import player.PlayerView;
import player.PlaylistView;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class FeedbackPresenter extends BasePresenter<PlayerView> implements PlaylistView {
    public static final Logger2 logger = new Logger2("FeedbackPresenter");
    /**
     * A single callback instance is reused for every send.
     */
    public final SendCallback sendCallback = new SendCallback();

    /**
     * Holds the sender in flight so onDetached can cancel it; each send replaces it.
     */
    public FeedbackSender sendTask;

    @Override
    public Pair<String, String> getPairValue() {
        // Returns null while detached; either value in the pair is null when nothing was saved
        // under its key.
        PlayerView view = (PlayerView) this.view;
        if (null == view) {
            return null;
        }
        Context context = view.getContext();
        KeyValueStore draftPrefs = DraftPrefsHolder.draftPrefs;
        String content = draftPrefs.getString(context, "content", null);
        String contactMethod = draftPrefs.getString(view.getContext(), "contact_method", null);
        return new Pair<>(content, contactMethod);
    }

    @Override
    public void putPair(@NonNull String content, @NonNull String contactMethod) {
        PlayerView view = (PlayerView) this.view;
        if (null == view) {
            return;
        }
        KeyValueStore draftPrefs = DraftPrefsHolder.draftPrefs;
        draftPrefs.putString(view.getContext(), "content", content);
        draftPrefs.putString(view.getContext(), "contact_method", contactMethod);
    }

    @Override
    public void onDetached() {
        // The callback is dropped before cancelling so a late result cannot reach a view that has
        // gone.
        if (sendTask != null) {
            sendTask.callback = null;
            sendTask.cancel(true);
            sendTask = null;
        }
    }

    @Override
    public void setSelectedItems(@Nullable String[] selectedTypes) {
        PlayerView view = (PlayerView) this.view;
        if (view != null) {
            // Initialize the list of feedback types
            CommonAppDelegate delegate = FeedbackConfig.getInstance(view.getContext()).delegate;
            int[] selectedPos = null;
            ArrayList<FeedbackTopicInfo> typeList;
            // Without a delegate no list is built, and the check below then skips updateSelection.
            if (delegate == null) {
                typeList = null;
            } else {
                typeList = new ArrayList<>();
                AppFeedbackHost host = delegate.host;
                typeList.add(new FeedbackTopicInfo("Download Issue",
                        host.context.getString(R.string.text_issue_type_download_issue)));
                typeList.add(new FeedbackTopicInfo("Purchase Issue",
                        host.context.getString(R.string.text_issue_type_purchase_issue)));
                typeList.add(new FeedbackTopicInfo("Too many ads", host.context.getString(R.string.text_issue_type_too_many_ads)));
                typeList.add(new FeedbackTopicInfo("Crash", host.context.getString(R.string.text_issue_type_crash)));
                typeList.add(new FeedbackTopicInfo("Suggestion", host.context.getString(R.string.suggestion)));
                typeList.add(new FeedbackTopicInfo("Other", host.context.getString(R.string.other)));
            }
            if (typeList != null && !typeList.isEmpty()) {
                if (null != selectedTypes && selectedTypes.length > 0) {
                    // Positions line up with selectedTypes by index, e.g. selectedTypes {"crash"}
                    // gives selectedPos {3}, since "Crash" is the fourth topic.
                    selectedPos = new int[selectedTypes.length];

                    int count = typeList.size();
                    for (int index = 0; index < count; ++index) {
                        FeedbackTopicInfo info = typeList.get(index);
                        for (int i = 0; i < selectedTypes.length; ++i) {
                            // Ids are matched ignoring case, and the inner break stops at the
                            // first requested entry that matches a topic.
                            if (info.id.equalsIgnoreCase(selectedTypes[i])) {
                                selectedPos[i] = index;
                                break;
                            }
                        }
                    }
                }

                // Update the selected status of the options
                view.updateSelection(typeList, selectedPos);
            }
        }
    }

    /**
     * Send feedback information
     */
    @Override
    public void onItemSelected(@NonNull FeedbackParamsBuilder feedbackData) {
        PlayerView view = (PlayerView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        boolean available = AppUtils.isNetworkAvailable(context);
        // Without a network connection nothing is sent and the view is only told to refresh.
        if (!available) {
            view.refresh();
            return;
        }

        // Send to freshdesk
        if (!TextUtils.isEmpty(feedbackData.content)) {
            if (feedbackData.extras != null) {
                // Append the extras as a JSON object to the content
                BaseBundle extras = feedbackData.extras;
                JSONObject object = new JSONObject();
                // Every value is stored as its string form and null becomes the text "null", so
                // extras {count=3} append "\n extra: {"count":"3"}" to the content.
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    try {
                        object.put(key, value == null ? "null" : value.toString());
                    } catch (JSONException e) {
                        logger.error(null, e);
                    }
                }
                feedbackData.content += "\n extra: " + object.toString();
                sendTask = new FeedbackSender(context, feedbackData);
            } else {
                sendTask = new FeedbackSender(context, feedbackData);
            }

            // The callback is attached before execution so the result has somewhere to go.
            sendTask.callback = sendCallback;

            // Send it asynchronously
            TaskExecutor.execute(sendTask, new Void[0]);
        } else {
            logger.debug("feedbackData.content is null, don't send to freshdesk");
            // An empty description counts as a success without sending, so the draft description
            // and both inputs are cleared just as after a real send.
            sendCallback.onFeedbackResult(true);
        }

        FeedbackConfig.getInstance(context);
    }

    private final class SendCallback implements FeedbackSender.Callback {
        @Override
        public PlayerView getView() {
            // Reads the presenter's current view on each call, so it yields null after detachment.
            return (PlayerView) FeedbackPresenter.this.view;
        }

        @Override
        public void onFeedbackResult(boolean success) {
            PlayerView view = getView();
            if (view == null) {
                return;
            }

            // Clear the saved draft content
            Context context = view.getContext();
            KeyValueStore draftPrefs = DraftPrefsHolder.draftPrefs;
            // Only the description is cleared; the saved contact is kept for the next visit.
            if (success) {
                draftPrefs.putString(context, "content", null);
            }
            // Passes the outcome straight on, so the form is cleared only after a success.
            view.setLoading(success);

            if (!success) {
                logger.error("Fail to feedback!", null);
            } else {
                logger.debug("Success to feedback.");
            }
        }
    }

    /**
     * The store is created once, when this holder class is first used.
     */
    public static final class DraftPrefsHolder {
        public static final KeyValueStore draftPrefs = StoreFactory.create("feedback_draft");
    }
}
