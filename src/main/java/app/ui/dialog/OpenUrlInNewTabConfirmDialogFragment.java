/*
 * Asks whether to open the URL from the "url" argument in a new tab. onCreateView logs the URL and
 * fills the message with a possibly shortened copy passed through DefaultBrowserUtil.colorizeText
 * with the link color. It wires the negative button to CancelClickListener and the positive one to
 * ConfirmOpenUrlClickListener, which gets the full URL.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.browser.DefaultBrowserUtil;
import app.log.Logger2;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class OpenUrlInNewTabConfirmDialogFragment extends BaseDialogFragment {
    public static final Logger2 logger = new Logger2("OpenUrlInNewTabConfirmDialogFragment");

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View onCreateView = inflater.inflate(R.layout.fragment_dialog_open_app_and_url_confirm, container);
        String string = getArguments() != null ? getArguments().getString("url") : null;
        // With an empty or missing URL, or no context, the dialog dismisses itself at once but
        // still returns the inflated view.
        if (!TextUtils.isEmpty(string) && getContext() != null) {
            // The log gets the full URL, while the message below shows a 100-character URL as its
            // first 80 characters plus an ellipsis, 81 in all.
            logger.debug("Url: " + string);
            // Long urls are cut to 80 characters
            Spanned g = (Spanned) DefaultBrowserUtil.colorizeText(requireContext(), R.color.link_blue, getString(R.string.open_url_in_new_tab_confirm, new Object[]{string.length() <= 80 ? string : string.substring(0, 80) + "…"}));
            // The message is set only if this view really is an AppCompatTextView; otherwise it
            // keeps its layout text.
            View findViewById = onCreateView.findViewById(R.id.tv_message);
            if (findViewById instanceof AppCompatTextView) {
                ((AppCompatTextView) findViewById).setText(g);
            }
            ((ImageView) onCreateView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.ic_vector_detect_link);
            Button button = (Button) onCreateView.findViewById(R.id.btn_negative);
            Button button2 = (Button) onCreateView.findViewById(R.id.btn_positive);
            button.setOnClickListener(new CancelClickListener(this));
            button2.setOnClickListener(new ConfirmOpenUrlClickListener(this, string));
            return onCreateView;
        }
        dismiss();
        return onCreateView;
    }
}
