/*
 * Wraps DialogFragment so callers can show and dismiss dialogs without crashing when the host is
 * finishing or has saved its state. It also supplies a Builder that turns a set of public fields
 * into an AlertDialog. showSafely goes through ThinkActivity when it can, and the dismissSafely
 * overloads reduce a fragment host to its activity. The Builder's create reads every field only
 * when it is called, so the fields may be set in any order before that.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;

import ui.dialog.DialogShowListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Base of the app's dialogs: shown and dismissed without throwing when the host is gone, and built
 * through its Builder.
 */
public class ThinkDialogFragment<HOST extends FragmentActivity> extends DialogFragment {

    /**
     * Shows the dialog under the tag; a missing or finishing activity shows nothing. A ThinkActivity
     * tracks the dialog so that it can be dismissed by tag.
     */
    public void showSafely(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof ThinkActivity) {
            ((ThinkActivity) activity).showDialog(this, tag);
            return;
        }
        // show commits a fragment transaction, which throws once the state is saved, so the dialog
        // is dropped instead.
        if (activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        show(activity.getSupportFragmentManager(), tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Allowing state loss lets the dismiss go through even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    public void dismissSafely(Fragment host) {
        // A fragment that isn't added has no activity to dismiss through.
        if (host == null || !host.isAdded()) {
            return;
        }
        dismissSafely(host.getActivity());
    }

    @SuppressWarnings("unchecked")
    public HOST getHostActivity() {
        return (HOST) getActivity();
    }

    /**
     * A dialog that belongs to one host activity type.
     */
    public static class HostDialogFragment<H extends FragmentActivity> extends ThinkDialogFragment<H> {
    }

    /**
     * Builds the AlertDialog of a dialog fragment from its title, message or content view and its
     * buttons.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        /** 4: no title. */
        public int titleStyle;
        public CharSequence message;
        /** A second line shown under the message. */
        public CharSequence detailMessage;
        public boolean messageSelectable;
        /** Shows the positive button in the highlight colour, for a destructive action. */
        public boolean highlighted;
        public View contentView;
        /** An image shown beside the title. */
        public Drawable icon;
        public View customView;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public boolean hasPositiveButton;
        /** When false, a positive click calls the listener and leaves the dialog open. */
        public boolean dismissOnPositiveClick = true;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public int negativeButtonTextColor;
        public DialogInterface.OnClickListener itemClickListener;
        /** List rows; a click on one calls itemClickListener with its position and closes. */
        public java.util.List<? extends CharSequence> items;

        public Builder(Context context) {
            this.context = context;
            this.negativeButtonTextColor = ContextCompat.getColor(context, R.color.th_dialog_negative_button);
        }

        public Builder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        /**
         * Setting a positive button always marks hasPositiveButton, even when the listener is
         * null.
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(resId);
            this.positiveButtonListener = listener;
            this.hasPositiveButton = true;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(resId);
            this.negativeButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (icon != null) {
                builder.setIcon(icon);
            }
            // titleStyle 4 hides the title even when one is set.
            if (titleStyle != 4 && title != null) {
                builder.setTitle(title);
            }
            // contentView takes precedence over customView. Either one replaces the message
            // completely, so message and detailMessage are then ignored.
            View view = contentView != null ? contentView : customView;
            if (view != null) {
                builder.setView(view);
            } else if (message != null && detailMessage != null) {
                builder.setMessage(message + "\n\n" + detailMessage);
            } else if (message != null) {
                // A selectable message gets its own TextView, padded on the top and both sides
                // with no bottom padding. It is used only when there is no detail line.
                if (messageSelectable) {
                    TextView messageView = new TextView(context);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal);
                    messageView.setPadding(padding, padding, padding, 0);
                    messageView.setText(message);
                    messageView.setTextIsSelectable(true);
                    builder.setView(messageView);
                } else {
                    builder.setMessage(message);
                }
            }
            if (items != null) {
                // The rows are copied into an array when the dialog is built, so later changes to
                // the list don't reach the dialog.
                builder.setItems(items.toArray(new CharSequence[0]), itemClickListener);
            }
            // A positive button appears if one was set or if only its text was given. Without
            // text, it reads R.string.ok.
            if (hasPositiveButton || positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : context.getString(R.string.ok), positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            AlertDialog dialog = builder.create();
            DialogShowListener showListener = new DialogShowListener(this, dialog);
            // The dialog keeps a single show listener, so DialogShowListener is called from inside
            // this one. The highlight colour is applied on show because the dialog's buttons exist
            // only once it is shown, and the null check covers a dialog with no positive button.
            dialog.setOnShowListener(d -> {
                showListener.onShow(d);
                if (highlighted && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.th_dialog_highlight));
                }
            });
            return dialog;
        }
    }
}
