/*
 * Bottom-anchored, full-width rename dialog that edits a file's base name while keeping the
 * extension aside. onViewCreated splits the "args_file_name" argument at its last dot. It fills
 * the text field with the part before the dot and stores the rest in fileExtension for the submit
 * listener to append. A text watcher disables the positive button while the input holds a
 * forbidden character. Subclasses decide what applying or rejecting a rename does.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.ui.MultiActionClickListener2;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class RenameDialog extends CommonDialogFragment {
   /**
    * Holds the extension with its dot, for example ".mp4" from "clip.mp4". It stays empty when the
    * name has no usable dot, and then submit appends nothing.
    */
   public String fileExtension = "";

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_dialog_rename, container, false);
   }

   @Override
   public void onStart() {
      Dialog dialog = this.getDialog();
      if (dialog != null && dialog.getWindow() != null) {
         WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
         // -1 makes the window match the parent width. Adjust-resize lets the keyboard shrink the
         // window instead of covering the field.
         layoutParams.width = -1;
         layoutParams.gravity = Gravity.BOTTOM;
         dialog.getWindow().setAttributes(layoutParams);
         dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         super.onStart();
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without arguments, no listeners are attached and the buttons do nothing.
      if (this.getArguments() != null) {
         String fileName = this.getArguments().getString("args_file_name");
         Button positiveButton = view.findViewById(R.id.btn_positive);
         View negativeButton = view.findViewById(R.id.btn_negative);
         EditText editText = view.findViewById(R.id.edt_rename);
         if (!TextUtils.isEmpty(fileName)) {
            int lastIndexOfDot = fileName.lastIndexOf(".");
            String baseName;
            // Requiring an index above 0 keeps a leading-dot name whole. "clip.mp4" becomes "clip"
            // and ".mp4", and "a.b.mp4" becomes "a.b" and ".mp4". ".nomedia" stays entirely as the
            // base name with no extension.
            if (lastIndexOfDot > 0) {
               fileExtension = fileName.substring(lastIndexOfDot);
               baseName = fileName.substring(0, lastIndexOfDot);
            } else {
               baseName = fileName;
            }
            editText.setText(baseName);
         }

         // The watcher gets the button so it can toggle it. The submit listener gets the original
         // full name to compare the result against.
         editText.addTextChangedListener(new RenameTextWatcher(editText, positiveButton));
         positiveButton.setOnClickListener(new RenameSubmitClickListener(this, editText, fileName));
         negativeButton.setOnClickListener(new MultiActionClickListener2(this, 1));
         (new Handler()).postDelayed(new com.ironsource.sdk.controller.a0_2(1, this, editText), 100L);
      }
   }

   /**
    * Called by the submit listener with the "args_entry_id" argument (-1 when absent) and the
    * sanitized full new name.
    */
   public abstract void applyRename(long entryId, String newName);

   /**
    * Called by the submit listener when the sanitized new name equals the original name.
    */
   public abstract void onRenameRejected();

   private final class RenameTextWatcher implements TextWatcher {
      private final EditText input;
      private final Button positiveButton;

      RenameTextWatcher(EditText input, Button positiveButton) {
         this.input = input;
         this.positiveButton = positiveButton;
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         // ignore it
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         String text = s.toString();
         boolean hasInvalidChars;
         if (text == null) {
            hasInvalidChars = false;
         } else {
            // Any of the listed fullwidth brackets, a slash, backslash, colon, asterisk, question
            // mark, quote, angle bracket, dot or pipe blocks submit. Because a typed dot also
            // counts, the base name can never contain one.
            hasInvalidChars = text.matches(".*[（）/\\\\:*?\"<>.|].*");
         }

         if (hasInvalidChars) {
            this.input.setBackgroundResource(R.drawable.shape_bg_edit_border_error_primary_color);
            // Disabling alone blocks the click; the lowered alpha shows that state, and both are
            // restored once the text is valid again.
            this.positiveButton.setEnabled(false);
            this.positiveButton.setAlpha(0.5F);
         } else {
            this.input.setBackgroundResource(R.drawable.shape_bg_edit_border);
            this.positiveButton.setEnabled(true);
            this.positiveButton.setAlpha(1.0F);
         }

      }

      @Override
      public void afterTextChanged(Editable s) {
         // ignore it
      }
   }
}
