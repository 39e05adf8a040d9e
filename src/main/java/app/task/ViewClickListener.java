/*
 * Click listener that runs one of six actions chosen by kind, casting the target to the type that
 * kind expects. Kinds 0 and 1 forward the view to static routines on Em and apu. Kind 2 validates
 * and submits a feedback form. Kind 3 resumes playback from a floating widget and swaps its
 * buttons. Kind 4 dismisses a subtitle file browser sheet. Any other kind toggles selection of the
 * image shown in a preview screen.
 */
package app.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.common.apu;
import com.inmobi.media.Em;
import com.inmobi.media.Fm;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import feedback.listener.AccountPickerDialogListener;
import feedback.listener.FeedbackClickListener;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;
import app.player.settings.VideoPlayerController;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                Em.a((Fm)this.target, view);
                return;
            case 1:
                apu.b((apu)this.target, view);
                return;
            case 2:
                AdvancedFeedbackActivity advancedFeedbackActivity = (AdvancedFeedbackActivity)this.target;
                // Input is trimmed before checking, so whitespace alone counts as empty and
                // padding does not count toward the length.
                String feedbackContenteText = advancedFeedbackActivity.contentInput.getText().toString().trim();
                // Content must be at least 10 characters after trimming. For example, 9 characters
                // goes straight to the too-short toast, which shows 10 as the minimum.
                if (!TextUtils.isEmpty(feedbackContenteText) && (feedbackContenteText.length() >= 10)) {
                    // With enough content, a missing topic selection stops submission with a long
                    // toast and nothing else; duration 1 is Toast.LENGTH_LONG.
                    if (advancedFeedbackActivity.topicAdapter.selectedTopics.isEmpty()) {
                        Toast.makeText(advancedFeedbackActivity, advancedFeedbackActivity.getString(R.string.toast_no_feedback_type_selected), 1).show();
                    }
                    else if (TextUtils.isEmpty(advancedFeedbackActivity.contactInput.getText())) {
                        // An empty contact field opens a dialog asking for a contact address. Its
                        // yes and no buttons get their own listeners, and sendFeedback is not
                        // called from this branch.
                        ThinkDialogFragment.Builder dialogBuilder = new ThinkDialogFragment.Builder(advancedFeedbackActivity);
                        dialogBuilder.setMessage(R.string.request_contact_mail);
                        dialogBuilder.setPositiveButton(com.ironsource.adqualitysdk.sdk.R.string.yes, new AccountPickerDialogListener(advancedFeedbackActivity));
                        dialogBuilder.setNegativeButton(com.ironsource.adqualitysdk.sdk.R.string.no, new FeedbackClickListener(advancedFeedbackActivity));
                        dialogBuilder.create().show();
                    }
                    else {
                        // Sending happens only with enough text, at least one selected topic and a
                        // non-empty contact field.
                        advancedFeedbackActivity.sendFeedback();
                    }
                }
                else {
                    Toast.makeText(advancedFeedbackActivity, advancedFeedbackActivity.getString(R.string.toast_too_less_feedback_content, new Object[]{10}), 1).show();
                }
                return;
            case 3:
                EvtaNexWidgetController evtaNexWidgetController = (EvtaNexWidgetController)this.target;
                EvtaNexPlayManager playManager = evtaNexWidgetController.enlargeToggle.owner;
                VideoPlayerController videoPlayer = playManager.player;
                // A missing player skips starting playback, but the widget is still hidden and the
                // buttons still swap.
                if (videoPlayer != null) {
                    videoPlayer.startPlayback(true, true);
                }
                playManager.showWidget(false);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the play button hides and
                // the pause button shows.
                evtaNexWidgetController.playButton.setVisibility(8);
                evtaNexWidgetController.pauseButton.setVisibility(0);
                return;
            case 4:
                ((SubtitleFileBrowserSheetView)this.target).dismiss();
                return;
            default:
                PreviewImageActivity previewImageActivity = (PreviewImageActivity)this.target;
                PreviewImageActivity.PageSource imagePageSource = previewImageActivity.pageSource;
                int position = previewImageActivity.currentPosition;
                // Flips the selection state of the page at currentPosition.
                imagePageSource.setSelected(position, !imagePageSource.isSelected(position));
                previewImageActivity.updateUi();
                // The flag is set on every toggle, even one that returns a page to its earlier
                // state.
                previewImageActivity.dataUpdated = true;
                return;
        }
    }
}
