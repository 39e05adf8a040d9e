/*
 * Reacts to the fragment result raised for one cloud video entry, with a web browser fragment as
 * owner. Results with a key other than RESULT_KEY, or arriving after the fragment is detached, are
 * ignored; the RESULT_VALUE string then picks between opening the video player and switching to
 * the cloud tab.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import cloud.alvania.CloudEntry;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class CloudVideoResultListener implements androidx.fragment.app.FragmentResultListener {
    public final WebBrowserFragment owner;
    public final CloudEntry item;

    public CloudVideoResultListener(WebBrowserFragment owner, CloudEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        final WebBrowserFragment fragment = this.owner;
        final Logger2 log = WebBrowserFragment.LOG;
        if (!fragment.isDetached() && !TextUtils.isEmpty(s) && s.equals("RESULT_KEY")) {
            s = bundle.getString("RESULT_VALUE");
            if (s != null) {
                // The player gets a one-item list holding this entry, the entry's id as the
                // starting item and the fragment's download launcher.
                if (s.equals("VALUE_OPEN_VIDEO")) {
                    final CloudEntry item = this.item;
                    final long id = item.id;
                    final ArrayList list = new ArrayList();
                    list.add(item);
                    CloudVideoViewActivity.startForCloudEntries(fragment.requireActivity(), id, list, fragment.downloadLauncher);
                    return;
                }
                // Tab 3 is switched only when the host is MainActivity; the entry id then goes out
                // as a CloudDrivePresenter.ShowVideoEvent on the default EventBus.
                if (s.equals("VALUE_JUMP_TO_CLOUD_LIST") && fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity)fragment.getActivity()).switchTab(3);
                    EventBus.getDefault().post(new CloudDrivePresenter.ShowVideoEvent(this.item.id));
                }
            }
        }
    }
}
