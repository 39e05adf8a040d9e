/*
 * One target plays three roles, chosen by which callback is invoked. Swipe-to-refresh treats it as
 * the cloud drive fragment and calls its presenter with 0. The title bar click treats it as the
 * browser fragment and opens feedback when online. The lazy log message treats it as a rendering
 * event name.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import logging.LazyMessage;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import app.util.AppUtils;
import io.bidmachine.protobuf.rendering.Rendering;
import app.log.Logger2;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FragmentActionListener implements SwipeRefreshLayout.OnRefreshListener, titlebar.TitleBarClickCallback, LazyMessage {

    public final Object target;

    public FragmentActionListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        CloudDriveFragment cloudFragment = (CloudDriveFragment) target;
        final Logger2 LOG = CloudDriveFragment.logger;
        // The presenter is cast to the cloud drive presenter type, so any other presenter fails
        // the cast before onPlayerSelect(0) runs.
        LOG.info("empty view start refreshing");
        ((CloudDrivePresenter) cloudFragment.presenterDelegate.getPresenter()).onPlayerSelect(0L);
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment browserFragment = (WebBrowserFragment) target;
        final Logger2 LOG = WebBrowserFragment.LOG;
        FragmentActivity context = browserFragment.getActivity();
        // A detached fragment has no activity to start from, so nothing happens.
        if (context == null) {
            return;
        }
        // When offline, a long network error toast is shown in place of the feedback screen.
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(context, FeedbackActivity.class);
        browserFragment.startActivity(intent);

    }

    @Override
    public Object get() {
        final Rendering.Phase.Event.EventName event = (Rendering.Phase.Event.EventName) target;
        // name() returns the enum constant's declared name, so the message reads "Unsupported
        // EventName - " followed by that name.
        return "Unsupported EventName - " + event.name();
    }
}
