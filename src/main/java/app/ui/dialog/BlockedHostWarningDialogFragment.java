/*
 * Shows a dialog saying that downloads from a given host are not supported, building the message
 * from the "host" argument. The OK button gets a FragmentClickListener with code 2. When a host is
 * present, its name is set in bold and 1.2 times larger within the message.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.download.ui.FragmentClickListener;
import app.ui2.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BlockedHostWarningDialogFragment extends BasePresenter {

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View onCreateView = inflater.inflate(R.layout.fragment_dialog_blocked_host_warning, container);
        // A missing arguments bundle or a missing key gives null, and the message then formats
        // that as an empty string.
        String host = getArguments() != null ? getArguments().getString("host") : null;
        AppCompatTextView tv_message = (AppCompatTextView) onCreateView.findViewById(R.id.tv_message);
        ((AppCompatButton) onCreateView.findViewById(R.id.btn_ok)).setOnClickListener(new FragmentClickListener(this, 2));
        String string = getString(R.string.blocked_host_download_not_supported, TextUtils.isEmpty(host) ? "" : host);
        CharSequence charSequence = string;
        // Emphasize the host name inside the message
        if (!TextUtils.isEmpty(host)) {
            // Only the first occurrence is styled: for host "a.com" found at index 20, both spans
            // cover 20 to 25. If the formatted text does not contain the host, indexOf is -1 and
            // the plain string is used.
            int indexOf = string.indexOf(host);
            if (indexOf >= 0) {
                int length = host.length() + indexOf;
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new StyleSpan(1), indexOf, length, 33);
                spannableString.setSpan(new RelativeSizeSpan(1.2f), indexOf, length, 33);
                charSequence = spannableString;
            }
        }
        tv_message.setText(charSequence);
        return onCreateView;
    }
}
