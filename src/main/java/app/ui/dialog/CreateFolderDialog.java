/*
 * Asks the user for a new folder name. The dialog resizes for the keyboard and checks each edit
 * for reserved characters. While the name holds one, the confirm button is greyed out and
 * disabled. Confirm goes to MultiActionClickListener7 with kind 1, and cancel only dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.ui.MultiActionClickListener7;
import app.ui2.BasePresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class CreateFolderDialog extends BasePresenter {
    /**
     * Public so that listeners built with this dialog can reach the typed text; it stays null
     * until onViewCreated runs.
     */
    public EditText nameEditText;
    /**
     * This class never assigns it, so whoever creates the dialog must set it.
     */
    public FolderNameListener listener;

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Attaches a DialogShowListener built with this dialog, which runs when the dialog is
        // shown.
        onCreateDialog.setOnShowListener(new DialogShowListener(this));
        // SOFT_INPUT_ADJUST_RESIZE (16) shrinks the window when the keyboard opens, so the field
        // and buttons stay visible.
        onCreateDialog.getWindow().setSoftInputMode(16);
        return onCreateDialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_cloud_create_folder, viewGroup);
    }

    public interface FolderNameListener {
        void onNameEntered(String name);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        nameEditText = (EditText) view.findViewById(R.id.et_create_folder);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Names with reserved characters disable the confirm button
                String charSequence2 = charSequence.toString();
                // The set is full-width parentheses, slash, backslash, colon, asterisk, question
                // mark, double quote, angle brackets, dot and pipe. For example, "photos.old"
                // disables confirm, while "photos old" enables it.
                if ((charSequence2 == null ? false : charSequence2.matches(".*[（）/\\\\:*?\"<>.|].*"))) {
                    nameEditText.setBackgroundResource(R.drawable.shape_bg_edit_border_error_primary_color);
                    confirmButton.setEnabled(false);
                    confirmButton.setAlpha(0.5f);
                    return;
                }
                // The button is never disabled before the first edit, and empty text matches
                // nothing, so an empty name leaves confirm enabled.
                nameEditText.setBackgroundResource(R.drawable.shape_bg_edit_border);
                confirmButton.setEnabled(true);
                confirmButton.setAlpha(1.0f);
            }
        });
        confirmButton.setOnClickListener(new MultiActionClickListener7(this, 1));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener2(this));
    }
}
