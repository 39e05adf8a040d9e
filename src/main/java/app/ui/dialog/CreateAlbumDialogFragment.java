/*
 * Collects a name for a new album in a dialog whose window resizes for the keyboard. onViewCreated
 * binds the name field and the create button, focuses the field and shows the keyboard. It wires
 * three routes: the create button's ClickHandler, the keyboard's Done or Enter through
 * EditorActionListener, and a text watcher that greys the button while the name is blank.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.countdown.ClickHandler;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CreateAlbumDialogFragment extends BaseDialogFragment {
    public EditText albumNameInput;
    public TextView createButton;
    public boolean locked;
    /**
     * Only changes the button's text color: whitespace such as "   " trims to empty and gets the
     * disabled color, while "Trip" gets the primary color.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(String.valueOf(editable).trim())) {
                CreateAlbumDialogFragment.this.createButton.setTextColor(CreateAlbumDialogFragment.this.requireContext().getColor(R.color.primary_color_for_button_disabled));
            } else {
                CreateAlbumDialogFragment.this.createButton.setTextColor(CreateAlbumDialogFragment.this.requireContext().getColor(R.color.primary_color));
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        if (onCreateDialog.getWindow() != null) {
            // 16 is the same adjust-resize mode that SelectAlbumDialogFragment sets through its
            // named constant.
            onCreateDialog.getWindow().setSoftInputMode(16);
        }
        return onCreateDialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_create_album, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle arguments = getArguments();
        // Without arguments nothing is bound, so the fields stay null and no listener or watcher
        // is attached.
        if (arguments == null) {
            return;
        }
        this.locked = arguments.getBoolean("args_is_locked");
        this.albumNameInput = (EditText) view.findViewById(R.id.et_album_name);
        TextView textView = (TextView) view.findViewById(R.id.tv_create);
        this.createButton = textView;
        textView.setOnClickListener(new ClickHandler(this, 1));
        // The watcher is added only after createButton is assigned, because its callback writes to
        // that field.
        this.albumNameInput.addTextChangedListener(this.textWatcher);
        this.albumNameInput.setOnEditorActionListener(new EditorActionListener(this));
        // Focus is requested before the keyboard is shown, so typing goes to the name field.
        this.albumNameInput.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
    }

    public interface CreateAlbumListener {
        void onAlbumCreated();
    }
}
