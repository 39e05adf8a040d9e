/*
 * Shows a login reminder for the app named in the "app_type_name" argument. It logs and tracks the
 * start of the login flow, then wires an OK button and a close button. When a name is present, it
 * is formatted into both the content text and the message text.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import browser.DetectUrlTracker;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class RemindLoginDialogFragment extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remind_login, container);
        String appName;
        if (this.getArguments() != null) {
            appName = this.getArguments().getString("app_type_name");
        } else {
            appName = null;
        }

        DetectUrlTracker.getInstance().getClass();
        DetectUrlTracker.LOG.debug("startLogin. app = " + appName);
        // The event is sent even when appName is null.
        EventTracker.trackEvent("app", appName, AnalyticsTracker.getInstance(), "detect_url_from_app_login_start_v1");
        view.findViewById(R.id.btn_ok).setOnClickListener(new LoginClickListener(this));
        // The close button's listener gets this fragment with type 0.
        view.findViewById(R.id.btn_close).setOnClickListener(new ActionClickListener5(this, 0));
        // Without an app name, both texts keep what the layout defines.
        if (appName != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(this.getString(R.string.download_login_remind_context_one, appName));
            ((TextView) view.findViewById(R.id.tv_message)).setText(this.getString(R.string.download_login_remind_context_two, appName));
        }

        return view;
    }
}
