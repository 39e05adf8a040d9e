// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DefaultBrowserUtil;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.download.ui.DownloadingListFragment;
import downloads.DownloadItemWrapper;
import status.StatusNameUtils;
import titlebar.TitleBarClickCallback;

/**
 * Which callback fires decides what first must hold: a SetAsDefaultActivity for the activity
 * result, a DownloadingListFragment for the title bar click. Invoking the other callback throws
 * ClassCastException.
 */
public class j_2 implements ActivityResultCallback<ActivityResult>, TitleBarClickCallback {
    public Object first;

    public j_2(Object p0) {
        this.first = p0;
    }

    /** SetAsDefaultActivity: back from the system's default-app screen; once the app is the default browser it reports OK and closes. */
    @Override
    public void onActivityResult(ActivityResult result) {
        SetAsDefaultActivity activity = (SetAsDefaultActivity) this.first;
        // The returned result code is ignored and only the current default-browser check decides,
        // so if the app is still not the default the screen stays open.
        if (DefaultBrowserUtil.isDefaultBrowser(activity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** DownloadingListFragment's "resume all": every listed task that is not downloading is resumed. */
    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) this.first;
        List<Long> ids = new ArrayList<>();
        for (DownloadItemWrapper item : fragment.adapter.items) {
            // Every item whose status is not downloading is collected, whatever other status it
            // has.
            if (!StatusNameUtils.isDownloading(item.taskData.version)) {
                ids.add(item.taskData.taskId);
            }
        }
        // The List<Long> is copied into a long[] because onQueueStarted takes a primitive array,
        // and each Long unboxes here. For qualifying items with ids 4, 7 and 9, the call gets {4,
        // 7, 9} in list order.
        long[] taskIds = new long[ids.size()];
        for (int i = 0; i < taskIds.length; i++) {
            taskIds[i] = ids.get(i);
        }
        // All ids go to the presenter in one call, and an empty array is still passed when nothing
        // qualifies.
        fragment.presenterDelegate.getPresenter().onQueueStarted(taskIds);
    }
}
