/*
 * Explains a cloud downgrade in two bulleted messages, showing the parts inside font tags of the
 * string resources in bold and the primary text color. The second message formats the
 * "delete_time" argument into its string. Without arguments, or with an empty time, it shows a
 * load-failed toast and dismisses instead, leaving the second message and the OK button unset.
 * formatStyledText is static, so it works without a dialog instance.
 */
package app.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.norritro.ui.UrlClickListener;
import app.ui2.BasePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudDowngradeMessageDialog extends BasePresenter {

    // Colors and bolds the text inside each <font> tag and puts a bullet before the whole text.
    public static SpannableStringBuilder formatStyledText(int aColor, String originalText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The pattern is case-insensitive and non-greedy, so each font pair matches on its own.
        // Tag attributes are dropped, and because the dot skips line breaks, a tag pair split
        // across lines stays plain text.
        Pattern boldPattern = Pattern.compile("(?i)<font[^>]*>(.*?)</font>");
        Matcher matcher = boldPattern.matcher(originalText);

        int lastEnd = 0;
        while (matcher.find()) {
            // Text between matches is copied as is. For "Keep <font color=x>3 files</font> now"
            // this appends "Keep ", then the styled "3 files", and after the loop the tail " now".
            spannableStringBuilder.append(originalText.substring(lastEnd, matcher.start()));

            String boldText = matcher.group(1);
            SpannableString spannableString = new SpannableString(boldText);
            spannableString.setSpan(new ForegroundColorSpan(aColor), 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(spannableString);
            lastEnd = matcher.end();
        }

        spannableStringBuilder.append(originalText.substring(lastEnd));
        // One bullet with a 15-pixel gap covers the whole result, so the text reads as a single
        // bullet item even when it wraps.
        spannableStringBuilder.setSpan(new BulletSpan(15), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_cloud_downgrade_message, container);

        TextView messageOne = view.findViewById(R.id.tv_message_1);
        TextView messageTwo = view.findViewById(R.id.tv_message_2);

        int textColor = requireContext().getColor(R.color.text_common_color_first);
        SpannableStringBuilder message1 = formatStyledText(textColor, getString(R.string.downgrade_message_one));
        messageOne.setText(message1);

        // The first message is set before the argument check, so it is filled even when the dialog
        // then closes.
        if (getArguments() == null) {
            Toast.makeText(requireContext(), R.string.load_failed_try_again_later, Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            String deleteTime = getArguments().getString("delete_time", null);
            if (TextUtils.isEmpty(deleteTime)) {
                Toast.makeText(requireContext(), R.string.load_failed_try_again_later, Toast.LENGTH_LONG).show();
                dismiss();
                return view;
            }

            SpannableStringBuilder message2 = formatStyledText(textColor, getString(R.string.downgrade_message_two, deleteTime));
            messageTwo.setText(message2);

            Button okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new UrlClickListener(this, 2));
        }

        return view;
    }
}
