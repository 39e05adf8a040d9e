/*
 * Rename dialog that fills its text field with the name passed in the arguments and wires its two
 * buttons. The positive button gets an InputConfirmListener carrying the item position, and the
 * negative button a DismissOrOpenClickListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RenameDialogFragment extends BaseDialogFragment {
    public EditText nameInput;
    public RenameListener listener;
    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowListener2(this));
        dialog.getWindow().setSoftInputMode(16);

        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_rename, container);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nameInput is public and assigned here, so it stays null until the view is created.
        this.nameInput = view.findViewById(R.id.edt_rename);
        Button btn_negative = view.findViewById(R.id.btn_negative);
        Button btn_positive = view.findViewById(R.id.btn_positive);

        Bundle args = this.getArguments();
        // Without arguments the method returns early, leaving the field empty and both buttons
        // without click listeners.
        if(args == null){
            return;
        }
        // A missing position reads as 0 and a missing name as null.
        int position = args.getInt("args_key_position");
        String name = args.getString("args_key_name");
        this.nameInput.setText(name);
        btn_positive.setOnClickListener(new InputConfirmListener(this, position));

        btn_negative.setOnClickListener(new DismissOrOpenClickListener(this));
    }

    /**
     * Callback type for the public listener field, taking a position and the new name.
     */
    public interface RenameListener {
        void onRename(int position, String newName);
    }
}
