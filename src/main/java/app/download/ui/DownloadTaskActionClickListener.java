/*
 * Click handler for four actions chosen by type. Type 0 opens a downloaded file in another app: it
 * closes the menu, cancels the task's notification and builds a VIEW intent with a MIME type
 * picked from the task. Once the activity starts, it records usage and updates the downloaded
 * list. Type 1 plays the previous cast video, type 2 opens the license upgrade screen from any
 * context, and any other type closes the cloud upgrade activity.
 */
package app.download.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import java.io.File;

import analytics.AnalyticsTracker;
import notification.DownloadNotifier;
import app.log.Logger2;
import app.usage.UsageTracker;
import app.util.CloudFileUtils;
import app.util.AppUtils;

public final class DownloadTaskActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DownloadTaskActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                MoreBatchBottomMenuFragment openUrlDialogFragment = (MoreBatchBottomMenuFragment) this.target;
                Logger2 logger2 = MoreBatchBottomMenuFragment.LOG;
                AnalyticsTracker.getInstance().trackEvent("click_open_with", null);
                openUrlDialogFragment.dismissAllowingStateLoss();
                Context requireContext = openUrlDialogFragment.requireContext();
                DownloadTaskData downloadTaskData = openUrlDialogFragment.downloadTask;
                // The notification id is the task id narrowed to int, so ids beyond the int range
                // wrap; for example, 4294967297 becomes 1.
                DownloadNotifier.cancelNotification((int) downloadTaskData.taskId, requireContext);
                Intent intent = new Intent("android.intent.action.VIEW");
                String str = downloadTaskData.url;
                String mimeType = downloadTaskData.hasDownloadData() ? "video/*" : (str == null || !str.toLowerCase().startsWith("audio")) ? CloudFileUtils.isGif(str) ? "image/gif" : CloudFileUtils.isImageMimeType(str) ? "image/*" : null : "audio/*";
                Uri fileUri = AppUtils.getFileUri(openUrlDialogFragment.getContext(), new File(downloadTaskData.filePath));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the uri.
                intent.addFlags(1);
                intent.setDataAndType(fileUri, mimeType);
                try {
                    openUrlDialogFragment.startActivity(intent);
                    // Usage is recorded only after startActivity returns, so a failed start skips
                    // it and goes to the catch.
                    UsageTracker usageTracker = UsageTracker.getInstance();
                    Context context = openUrlDialogFragment.getContext();
                    usageTracker.getClass();
                    UsageTracker.recordFileOpened(context);
                    // Only when the menu was opened from the downloaded list is the task marked
                    // opened and edit mode switched off.
                    if (openUrlDialogFragment.getParentFragment() instanceof DownloadedListFragment) {
                        ((DownloadedListFragment) openUrlDialogFragment.getParentFragment()).presenterDelegate.getPresenter().markTaskOpened(downloadTaskData.taskId);
                        Fragment parentFragment = openUrlDialogFragment.getParentFragment();
                        if (parentFragment instanceof DownloadedListFragment) {
                            ((DownloadedListFragment) parentFragment).setEditMode(false);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    MoreBatchBottomMenuFragment.LOG.error(null, e);
                    return;
                }
            case 1:
                CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) this.target;
                Logger2 logger22 = CastWebVideoActivity.LOG;
                castWebVideoActivity.playPrevious();
                return;
            case 2:
                Context context2 = (Context) this.target;
                Context context3 = context2;
                // Walks the ContextWrapper chain to find the Activity behind context2, ending with
                // null if a context that is not a wrapper comes first.
                while (true) {
                    if (!(context3 instanceof ContextWrapper)) {
                        context3 = null;
                        break;
                    } else if (context3 instanceof Activity) {
                        context3 = (Activity) context3;
                        break;
                    } else {
                        context3 = ((ContextWrapper) context3).getBaseContext();
                    }
                }
                Intent intent2 = new Intent(context3 != null ? context3 : context2, AppLicenseUpgradeActivity.class);
                // With no Activity found, the intent gets 268435456, which is
                // Intent.FLAG_ACTIVITY_NEW_TASK, since starting an activity from a context that is
                // not an activity needs a new task.
                if (context3 == null) {
                    intent2.addFlags(268435456);
                }
                // The start always goes through the original context, even when an Activity was
                // found.
                context2.startActivity(intent2);
                return;
            default:
                CloudLicenseUpgradeActivity cloudLicenseUpgradeActivity = (CloudLicenseUpgradeActivity) this.target;
                Logger2 logger23 = CloudLicenseUpgradeActivity.LOG;
                cloudLicenseUpgradeActivity.finish();
                return;
        }
    }
}
