/*
 * Shows a simple message with an OK button, taking optional "title" and "message" strings from its
 * arguments. An empty or missing string hides its text view instead of leaving a blank line.
 * However the dialog closes, it posts ok=true under "request_key" to the parent fragment manager,
 * so the caller gets the same result from the OK button and from the back action.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.download.ui.ToolbarClickListener2;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class TipsDialog extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_tips, viewGroup);
        // Missing arguments give null for both strings, which TextUtils.isEmpty treats as empty.
        String string = getArguments() != null ? getArguments().getString("title") : null;
        String string2 = getArguments() != null ? getArguments().getString("message") : null;
        AppCompatTextView appCompatTextView = (AppCompatTextView) inflate.findViewById(R.id.title_tv);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) inflate.findViewById(R.id.subtitle_tv);
        AppCompatButton appCompatButton = (AppCompatButton) inflate.findViewById(R.id.ok_btn);
        if (!TextUtils.isEmpty(string)) {
            appCompatTextView.setText(string);
        } else {
            appCompatTextView.setVisibility(8);
        }
        if (!TextUtils.isEmpty(string2)) {
            appCompatTextView2.setText(string2);
        } else {
            appCompatTextView2.setVisibility(8);
        }
        // The OK tap goes to ToolbarClickListener2 with kind 1 and this dialog.
        appCompatButton.setOnClickListener(new ToolbarClickListener2(this, 1));
        return inflate;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Bundle bundle = new Bundle();
        // The value is true on every close, including a cancel, so it cannot tell apart how the
        // dialog was closed.
        bundle.putBoolean("ok", true);
        getParentFragmentManager().setFragmentResult("request_key", bundle);
    }
}
