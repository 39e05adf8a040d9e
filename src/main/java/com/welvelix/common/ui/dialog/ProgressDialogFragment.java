/*
 * A dialog fragment that shows a background task's progress and then, optionally, a result. Its
 * settings travel in a Parcelable Parameter, taken from the "parameter" argument on first creation
 * or from saved state after recreation. onCreateDialog inflates the layout and chooses between a
 * spinner and a percentage from maxProgress. It also sets how the dialog can be cancelled and
 * renders an optional clickable message. After recreation it dismisses itself if the tracked task
 * is gone or has stopped, and otherwise fetches its listener from the host. showDoneMessage
 * switches to the result layout, and runAfterMinimumDisplay delays dismissal so the dialog stays
 * up at least minDisplayMillis.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.activity.WithProgressDialogActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.CircularProgressBar;

import enumutil.AccelerateStates;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import task.TaskRegistry;
import task.TrackedTask;

import app.ui.ThemeUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ProgressDialogFragment extends ThinkDialogFragment<FragmentActivity> {
    /**
     * Key the host uses to find this dialog's listener after recreation; saved under
     * "listener_id".
     */
    public String listenerId;
    public Parameter parameter;
    /**
     * Starts at 1, and showDoneMessage also sets 1. It picks the result icon through
     * AccelerateStates.ordinal and is saved through the same call.
     */
    public int dialogState = 1;
    public CircularProgressBar progressBar;
    /**
     * Set each time the dialog is created, so the minimum display time counts from the latest
     * creation.
     */
    public long startTime;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;
    public TextView progressCountView;
    public ImageView iconView;
    public Button positiveButton;
    public Button cancelButton;
    public Button neutralButton;
    public TextView progressPercentView;
    public TextView detailView;
    public ViewGroup contentContainer;
    public TextView titleView;
    /**
     * Once true, recreation redraws the result layout instead of the progress layout.
     */
    public boolean isResultView;
    public TextView linkView;
    public Dialog dialog;
    /** Told of a click on the message's link. */
    public Listener callback;
    public Listener listener;

    /**
     * Needs the views from onCreateDialog, which is why callers check titleView first. It hides
     * every progress widget and the positive and neutral buttons. It shows only the title, the
     * icon and the cancel button, and lets the dialog be cancelled.
     */
    public final void showResultView() {
        this.titleView.setText(this.parameter.title);
        this.cancelButton.setVisibility(0);
        this.positiveButton.setVisibility(8);
        this.progressCountView.setVisibility(8);
        this.progressBar.setVisibility(8);
        this.progressPercentView.setVisibility(8);
        this.detailView.setVisibility(8);
        this.linkView.setVisibility(8);
        this.iconView.setVisibility(0);
        this.neutralButton.setVisibility(8);
        // Ordinals 1 and 2 get their own icons; every other ordinal falls to the default icon, the
        // only one that is tinted.
        int stateOrdinal = AccelerateStates.ordinal(this.dialogState);
        int iconId;
        // Only the default icon is tinted with the theme color
        boolean hasColor = false;
        switch (stateOrdinal) {
            case 1:
                iconId = 2131232521;
                break;
            case 2:
                iconId = 2131232530;
                break;
            default:
                iconId = 2131232527;
                hasColor = true;
                break;
        }
        this.iconView.setImageResource(iconId);
        // With no context (fragment detached) or a resolved id of 0, the icon stays untinted.
        if (hasColor && this.getContext() != null) {
            int colorRes = ThemeUtils.resolveAttributeId(R.attr.thProgressIconTint, this.getContext(), 2131100836);
            if (colorRes != 0) {
                this.iconView.setColorFilter(this.getContext().getColor(colorRes));
            }
        }
        this.setCancelable(true);
    }

    /**
     * The task is done: the dialog shows the message in its result layout with the success icon.
     */
    public final void showDoneMessage(String message) {
        // The message replaces the title. If the views don't exist yet, onCreateDialog sees
        // isResultView later and shows the result there.
        this.parameter.title = message;
        this.dialogState = 1;
        this.isResultView = true;
        if (this.titleView != null) {
            showResultView();
        }
    }

    public final void runAfterMinimumDisplay(String listenerId) {
        // getActivity is called when the action runs, not when it is created.
        Runnable action = () -> dismissSafely(getActivity());
        // Example: with minDisplayMillis 1500 and the dialog shown 400 ms ago, dismissal is posted
        // 1100 ms later. An elapsed time of 0, 1500 ms or more, or a minimum of 0 dismisses at
        // once.
        if (this.parameter.minDisplayMillis > 0L) {
            long elapsed = SystemClock.elapsedRealtime() - this.startTime;
            if (elapsed > 0L && elapsed < this.parameter.minDisplayMillis) {
                (new Handler()).postDelayed(action, this.parameter.minDisplayMillis - elapsed);
                return;
            }
        }
        action.run();
    }

    /**
     * Cancelling adds no handling of its own.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.startTime = SystemClock.elapsedRealtime();
        if (savedInstanceState == null) {
            if (this.getArguments() != null) {
                this.parameter = this.getArguments().getParcelable("parameter");
            }
        } else {
            this.parameter = savedInstanceState.getParcelable("parameter");
            this.listenerId = savedInstanceState.getString("listener_id");
            this.isResultView = savedInstanceState.getBoolean("is_result_view");
            int savedState = savedInstanceState.getInt("dialog_state");
            // Maps the saved value back to a state: saved 0 gives 1, 1 gives 2, 2 gives 3, and any
            // other value gives 0.
            this.dialogState = savedState == 0 ? 1 : savedState == 1 ? 2 : savedState == 2 ? 3 : 0;
        }

        if (this.parameter == null) {
            // A default Parameter stands in when neither the arguments nor the saved state held
            // one, so later field reads never hit null.
            this.parameter = new Parameter();
        }

        Parameter initialParameter = this.parameter;
        long maxProgress = this.parameter.maxProgress;
        boolean indeterminate = false;
        // A maxProgress of 0 or 1 means a spinner; 2 or more means a percentage.
        if (maxProgress <= 1L) {
            indeterminate = true;
        }

        initialParameter.indeterminate = indeterminate;
        View view = View.inflate(this.getContext(), 2131559086, null);
        this.titleView = (TextView) view.findViewById(2131364046);
        this.progressBar = (CircularProgressBar) view.findViewById(2131362226);
        this.progressCountView = (TextView) view.findViewById(2131364073);
        this.progressPercentView = (TextView) view.findViewById(2131364087);
        this.detailView = (TextView) view.findViewById(2131364127);
        this.positiveButton = (Button) view.findViewById(2131362041);
        this.cancelButton = (Button) view.findViewById(2131362054);
        this.neutralButton = (Button) view.findViewById(2131362102);
        this.contentContainer = (ViewGroup) view.findViewById(2131363588);
        // -1, the no-arg constructor's default, keeps the bar's own color.
        if (this.parameter.progressColor != -1) {
            this.progressBar.setProgressColor(this.parameter.progressColor);
        }

        this.topContainer = (FrameLayout) view.findViewById(2131364189);
        this.bottomContainer = (FrameLayout) view.findViewById(2131364188);
        this.iconView = (ImageView) view.findViewById(2131362998);
        this.linkView = (TextView) view.findViewById(2131364034);
        view.setKeepScreenOn(this.parameter.keepScreenOn);
        // Three cases. With no cancel button, the dialog can't be cancelled and the positive
        // button is hidden. Mode 1 shows the button but blocks back and outside-tap cancelling.
        // Mode 2 allows cancelling with the button hidden, and any other mode allows both.
        if (!this.parameter.showCancelButton) {
            this.setCancelable(false);
            this.positiveButton.setVisibility(8);
        } else if (this.parameter.cancelButtonMode == 1) {
            this.setCancelable(false);
            this.positiveButton.setVisibility(0);
        } else {
            this.setCancelable(true);
            if (this.parameter.cancelButtonMode == 2) {
                this.positiveButton.setVisibility(8);
            } else {
                this.positiveButton.setVisibility(0);
            }
        }

        if (!TextUtils.isEmpty(this.parameter.message)) {
            // LinkMovementMethod dispatches touches to clickable spans in the text; without it the
            // span would never see a click.
            this.linkView.setMovementMethod(LinkMovementMethod.getInstance());
            this.linkView.setClickable(true);
            SpannableString messageText = new SpannableString(this.parameter.message);
            // One span covers the whole message. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            messageText.setSpan(new DialogLinkSpan(this, messageText), 0, messageText.length(), 18);
            this.linkView.setText(messageText);
            Context context = this.getContext();
            if (context != null) {
                this.linkView.setHighlightColor(context.getColor(2131100891));
            }
        }

        this.iconView.setVisibility(8);
        this.progressBar.setVisibility(0);
        this.progressBar.setIndeterminate(this.parameter.indeterminate);
        if (!this.parameter.indeterminate) {
            this.progressBar.setMax(100);
            if (this.parameter.maxProgress > 0L) {
                // Multiplying before dividing keeps integer precision: progress 30 of 120 gives
                // 3000 / 120 = 25.
                this.progressBar.setProgress((int) (this.parameter.progress * 100L / this.parameter.maxProgress));
            }
        }

        this.progressCountView.setVisibility(this.parameter.indeterminate ? 8 : 0);
        this.progressPercentView.setVisibility(this.parameter.indeterminate ? 8 : 0);
        // Hides only the view that later holds the "progress/max" text.
        if (this.parameter.hideProgressText) {
            this.progressPercentView.setVisibility(8);
        }

        this.detailView.setVisibility(8);
        // Stops the tracked task through the host, when the activity is a Host and a task id is
        // set, then closes the dialog.
        this.positiveButton.setOnClickListener(v -> {
            // The positive button stops the tracked task and closes the dialog.
            if (getActivity() instanceof Host && this.parameter.taskId != null) {
                ((Host) getActivity()).cancelTask(this.parameter.taskId);
            }
            dismissSafely(getActivity());
        });
        // Stays hidden until showResultView reveals it.
        this.cancelButton.setVisibility(8);
        this.cancelButton.setOnClickListener(v -> dismissSafely(getActivity()));
        Parameter currentParameter = this.parameter;
        // Recomputes the same rule as above before filling in the texts.
        currentParameter.indeterminate = this.parameter.maxProgress <= 1L;
        this.progressBar.setIndeterminate(this.parameter.indeterminate);
        this.progressCountView.setVisibility(this.parameter.indeterminate ? 8 : 0);
        if (!this.parameter.indeterminate && this.parameter.maxProgress > 0L) {
            int percent = (int) (this.parameter.progress * 100L / this.parameter.maxProgress);
            // Example: progress 30, max 120 formats 25 into this string, and the other view shows
            // "30/120".
            this.progressCountView.setText(this.getString(2131953327, percent));
            this.progressBar.setProgress(percent);
            TextView countView = this.progressPercentView;
            StringBuilder countText = new StringBuilder();
            countText.append(this.parameter.progress);
            countText.append("/");
            countText.append(this.parameter.maxProgress);
            countView.setText(countText.toString());
        }

        this.titleView.setText(this.parameter.title);
        if (this.isResultView) {
            this.showResultView();
        }
        // Runs only on recreation inside a Host activity.
        if (savedInstanceState != null && this.getActivity() instanceof Host) {
            Host host = (Host) this.getActivity();
            String taskId = this.parameter.taskId;
            checkTask: {
                if (taskId != null) {
                    // The registry holds weak references. A missing entry, a collected task or one
                    // no longer running all lead to dismissal. The dismissal is posted rather than
                    // run directly because the dialog is still being built. The listener lookup is
                    // skipped.
                    Reference taskRef = (WeakReference) TaskRegistry.getInstance().tasks.get(taskId);
                    if (taskRef == null || taskRef.get() == null
                            || !((TrackedTask) taskRef.get()).isRunning()) {
                        // The task is gone or no longer running
                        (new Handler()).post(() -> dismissSafely(getActivity()));
                        break checkTask;
                    }
                }

                if (this.listenerId != null) {
                    // Assumes the host is a WithProgressDialogActivity. The listener is reattached
                    // only while that activity still tracks a dialog under this id.
                    WithProgressDialogActivity activity = (WithProgressDialogActivity) host;
                    if (activity.progressDialogs.get(this.listenerId) != null) {
                        this.listener = host.getProgressDialogListener(this.listenerId);
                    }
                }
            }
        }

        // The builder gets no buttons of its own; all buttons come from the inflated view.
        return (new AlertDialog.Builder(this.requireContext())).setView(view).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Dialog currentDialog = this.dialog;
        // A separate dialog kept in the field is closed along with this one before the base class
        // handles the dismissal.
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("parameter", this.parameter);
        outState.putString("listener_id", this.listenerId);
        outState.putBoolean("is_result_view", this.isResultView);
        // Stored through the ordinal and mapped back by the branch in onCreateDialog.
        outState.putInt("dialog_state", AccelerateStates.ordinal(this.dialogState));
        super.onSaveInstanceState(outState);
    }

    public static class Parameter implements Parcelable {
        public static final Creator<Parameter> CREATOR = new ParameterCreator();
        public String title;
        public long progress;
        public long maxProgress;
        public boolean showCancelButton;
        public int cancelButtonMode;
        public boolean hideProgressText;
        public boolean indeterminate;
        public String taskId;
        public String message;
        public String subtitle;
        public boolean keepScreenOn;
        public long minDisplayMillis;
        public int progressColor;
        /** The key reported when the message's link is clicked. */
        public String key;

        /**
         * Defaults: spinner, no cancel button, cancel mode 1, 1500 ms minimum display and color -1
         * (keep the bar's color).
         */
        public Parameter() {
            this.progress = 0L;
            this.maxProgress = 0L;
            this.showCancelButton = false;
            this.cancelButtonMode = 1;
            this.indeterminate = true;
            this.hideProgressText = false;
            this.keepScreenOn = false;
            this.minDisplayMillis = 1500L;
            this.progressColor = -1;
        }

        /**
         * Leaves every field at its Java default. progressColor is then 0, not -1, and
         * minDisplayMillis is 0, so dismissal is never delayed.
         */
        public Parameter(int unused) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel values must be read back in exactly this order.
            dest.writeString(this.taskId);
            dest.writeString(this.title);
            dest.writeLong(this.progress);
            dest.writeLong(this.maxProgress);
            dest.writeByte((byte) (this.showCancelButton ? 1 : 0));
            // Written as an ordinal rather than the raw field value.
            dest.writeInt(AccelerateStates.ordinal(this.cancelButtonMode));
            dest.writeByte((byte) (this.indeterminate ? 1 : 0));
            dest.writeByte((byte) (this.hideProgressText ? 1 : 0));
            dest.writeString(this.message);
            dest.writeString(this.subtitle);
            dest.writeByte((byte) (this.keepScreenOn ? 1 : 0));
            dest.writeLong(this.minDisplayMillis);
            dest.writeInt(this.progressColor);
        }
    }

    /** The host screen's listener for one progress dialog, kept by the dialog's listener id. */
    public interface Listener {
    }

    /** A screen that hosts progress dialogs of background tasks. */
    public interface Host {
        /**
         * Returns the listener registered under the dialog's listener id.
         */
        Listener getProgressDialogListener(String dialogTag);

        /**
         * Stops the background task with the given id; the positive button calls it.
         */
        boolean cancelTask(String taskName);
    }
}
