/*
 * Shows an error dialog built from its arguments, with a close icon and one action button. onStart
 * widens the window to full width and centers it. onViewCreated picks the message, and error codes
 * 10000 and 10001 replace any given text with fixed strings. It then sets up the button: with
 * "arg_show_open_button" set, the button opens the given web URL in the browser; otherwise it is
 * an OK button that dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ErrorMessageDialogFragment extends ThinkDialogFragment {

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_error_message, container, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT and 17 is Gravity.CENTER.
            attributes.width = -1;
            attributes.gravity = 17;
            dialog.getWindow().setAttributes(attributes);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        boolean showOpenButton;
        String url;
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_close);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        Button button = (Button) view.findViewById(R.id.btn_open_browser);
        String message = null;
        Bundle arguments = getArguments();
        // Without arguments errorCode stays 0 and message stays null, so the fallback texts below
        // apply.
        long errorCode = 0;
        if (arguments != null) {
            String webUrl = getArguments().getString("arg_web_url", "");
            // The "error" default applies only when the key is missing or maps to null; an
            // explicitly empty string still counts as empty below.
            String errorMessage = getArguments().getString("arg_error_message", "error");
            boolean showButton = getArguments().getBoolean("arg_show_open_button", false);
            errorCode = getArguments().getLong("arg_error_code", 0);
            showOpenButton = showButton;
            message = errorMessage;
            url = webUrl;
        } else {
            url = null;
            showOpenButton = false;
        }
        // Example: code 10001 with the message "timeout" shows the text_error_message_10001 string
        // instead.
        if (errorCode == 10000) {
            message = getString(R.string.text_error_message_10000);
        } else if (errorCode == 10001) {
            message = getString(R.string.text_error_message_10001);
        }
        imageView.setOnClickListener(new DismissClickListener3(this));
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setText(getString(R.string.download_from_app_error_tip));
        }
        // With an empty message, both branches set the message text again from one of these
        // fixed strings.
        if (showOpenButton) {
            if (TextUtils.isEmpty(message)) {
                textView.setText(getString(R.string.download_from_app_error_tip));
            }
            button.setText(getString(R.string.download_in_browser));
            // url may be null or empty here; the listener checks it only on click.
            button.setOnClickListener(new OpenInBrowserClickListener(this, url));
            return;
        }
        if (TextUtils.isEmpty(message)) {
            textView.setText(getString(R.string.detected_failed_in_browser));
        }
        button.setText(getString(R.string.ok));
        // With type 0, DismissClickListener4 dismisses this dialog.
        button.setOnClickListener(new DismissClickListener4(this, 0));
    }
}
