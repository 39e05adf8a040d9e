/*
 * Plays two roles on one target. As a title bar click callback, it treats the target as the
 * downloaded-parent list fragment and opens the feedback screen. As a lazy log message, it treats
 * the target as a string and prefixes it as an initialization error.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import logging.LazyMessage;
import stringutil.StringConcat;
import app.util.AppUtils;
import app.log.Logger2;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FeedbackOpenListener implements titlebar.TitleBarClickCallback, LazyMessage {

    public final Object target;

    public FeedbackOpenListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        DownloadedParentListFragment f = (DownloadedParentListFragment) target;
        final Logger2 LOG = DownloadedParentListFragment.logger;
        FragmentActivity context = f.getActivity();
        // A fragment not attached to an activity has nothing to start from, so the click is
        // ignored.
        if (context == null) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            // Without a network connection, a long error toast is shown and the feedback screen is
            // not opened.
            Toast.makeText(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(context, FeedbackActivity.class);
        f.startActivity(intent);
    }

    @Override
    public Object get() {
        // This is valid only when the listener was built with a String target. Other targets fail
        // the cast.
        final String s = (String) target;
        return StringConcat.concat("Initialization error: ", s);
    }
}
