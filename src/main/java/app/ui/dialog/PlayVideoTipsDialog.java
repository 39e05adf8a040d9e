/*
 * Shows a bottom sheet of tips for playing a video. It has a dismiss button, an underlined
 * feedback link, and a tip whose bracketed words link back to the page. The feedback link opens
 * ReportUrlDialog, which sends the page URL as an analytics event once the user confirms.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.adapters.MapBuilder;
import app.ui.Defaults;
import app.ui.LinkSpan;
import app.util.StringUtils;
import browser.DetectUrlTracker;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class PlayVideoTipsDialog extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_play_video_tips_bottom_sheet, viewGroup);
        String string = getArguments() != null ? getArguments().getString("url") : null;
        TextView textView = (TextView) inflate.findViewById(R.id.tv_feedback);
        // Paint flag 8 is UNDERLINE_TEXT_FLAG, so the feedback text is drawn underlined.
        textView.getPaint().setFlags(8);
        textView.getPaint().setAntiAlias(true);
        ((Button) inflate.findViewById(R.id.btn_i_know)).setOnClickListener(new ActionClickListener4(this, 0));
        textView.setOnClickListener(new ReportUrlClickListener(this, string));
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_tip_2);
        Context requireContext = requireContext();
        String string2 = getString(R.string.play_the_video_first_tip_2);
        int color = requireContext().getColor(R.color.primary_color);
        ReportDialogClickListener reportDialogClickListener = new ReportDialogClickListener(this);
        int i = Defaults.DEFAULT_VALUE;
        // Text between "[" and "]" becomes a clickable link
        int indexOf = string2.indexOf("[");
        // The end index is taken before the brackets are removed, so the one subtracted makes up
        // for the "[" that comes before it. For "Tap [here] now", "[" is at 4 and "]" at 9, giving
        // a span from 4 to 8, which covers "here" in "Tap here now".
        int indexOf2 = string2.indexOf("]") - 1;
        // A missing "[", a missing "]" (end index -2), a "]" before "[" and empty brackets all
        // fall back to the raw text, brackets included.
        if (indexOf < 0 || indexOf2 <= indexOf) {
            textView2.setText(string2);
            return inflate;
        }
        String replace = string2.replace("[", "").replace("]", "");
        SpannableString spannableString = new SpannableString(replace);
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and clicks on the span go to
        // ReportDialogClickListener.
        spannableString.setSpan(new LinkSpan(reportDialogClickListener, spannableString, color), indexOf, indexOf2, 18);
        // Without LinkMovementMethod the span would not receive clicks.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setText(spannableString);
        textView2.setHighlightColor(requireContext.getColor(R.color.transparent));
        return inflate;
    }

    /**
     * Asks the user to confirm a report for a page whose detection failed.
     */
    public static class ReportUrlDialog extends BottomTipsDialogFragment {
        @Override
        public final void onPositiveClicked() {
            String string = requireArguments().getString("URL");
            if (!TextUtils.isEmpty(string)) {
                String host2 = StringUtils.getHost2(string);
                // Nothing is sent when the host cannot be parsed or contains either of the two
                // excluded domains; the toast appears only when an event was sent.
                if (!(host2 == null || host2.contains("google.com") || host2.contains("youtube.com"))) {
                    String commonJsVersion = DetectUrlTracker.getCommonJsVersion();
                    String hostJsVersion = DetectUrlTracker.getHostJsVersion(string);
                    String appVersionCode = DetectUrlTracker.getAppVersionCode();
                    AnalyticsTracker instance = AnalyticsTracker.getInstance();
                    // The event carries the URL, its host, the common and per-host script versions
                    // and the app version code.
                    HashMap params = MapBuilder.of("web_url", string, "host", host2);
                    params.put("common_js_version", commonJsVersion);
                    params.put("host_js_version", hostJsVersion);
                    params.put("app_version_code", appVersionCode);
                    instance.trackEvent("detect_failed_user_report", params);
                    Toast.makeText(requireContext(), getString(R.string.report_successfully), 0).show();
                }
            }
            // Reached on every path, so the dialog closes whether or not anything was reported.
            dismiss();
        }
    }
}
