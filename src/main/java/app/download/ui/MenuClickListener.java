/*
 * Handles clicks for four screens, chosen by actionType, with target cast to the type that action
 * needs. Action 0 opens a downloaded file in another app from the more menu, 1 dismisses the sleep
 * timer sheet, and 2 finishes the browser history screen. Any other value forwards a logout
 * sheet's tag to its listener and dismisses the sheet.
 */
package app.download.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import java.io.File;

import analytics.AnalyticsTracker;
import app.player.ui.SleepTimerSheet;
import app.lock.AppLockManager;
import notification.DownloadNotifier;
import app.util.AppUtils;
import app.util.CloudFileUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MenuClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0: {
                DownloadedMoreFragment fragment = (DownloadedMoreFragment) obj;
                AnalyticsTracker.getInstance().trackEvent("click_open_with", null);
                fragment.dismiss();
                Context context = fragment.requireContext();
                DownloadTaskData downloadTask = fragment.downloadTask;
                // A task's notification uses the id taskId + 2000, so task 15 clears notification
                // 2015. The long sum is cut to int.
                DownloadNotifier.cancelNotification((int) (downloadTask.taskId + 2000L), context);
                Intent intent = new Intent("android.intent.action.VIEW");
                String mimeType = downloadTask.mimeType;
                String type = downloadTask.isVideo() ? "video/*"
                        : mimeType != null && mimeType.toLowerCase().startsWith("audio") ? "audio/*"
                        : CloudFileUtils.isGif(mimeType) ? "image/gif" : CloudFileUtils.isImage(mimeType) ? "image/*" : null;
                File file = new File(downloadTask.filePath);
                Uri uri = AppUtils.getFileUri(fragment.getContext(), file);
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the content Uri.
                intent.addFlags(1);
                intent.setDataAndType(uri, type);
                try {
                    fragment.startActivity(intent);
                    // These steps run only after startActivity returns. If no app can handle the
                    // intent, the exception is logged and the task is not marked read.
                    AppLockManager.getInstance().skipLockOnce(fragment.getContext());
                    if (fragment.getParentFragment() instanceof DownloadedListFragment) {
                        ((DownloadedListFragment) fragment.getParentFragment()).presenterHolder.getPresenter().markTaskRead(downloadTask.taskId);
                    }
                } catch (ActivityNotFoundException e) {
                    DownloadedMoreFragment.logger.error(null, e);
                }
                return;
            }
            case 1:
                ((SleepTimerSheet) obj).dismiss();
                return;
            case 2: {
                WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) obj;
                activity.finish();
                return;
            }
            default: {
                CloudManagementActivity.LogoutBottomSheet sheet = (CloudManagementActivity.LogoutBottomSheet) obj;
                ActionDialogFragment.OnDialogActionListener listener = sheet.listener;
                if (listener != null) {
                    listener.onDialogAction(sheet.getTag());
                }
                // The sheet is dismissed even when no listener is set.
                sheet.dismiss();
                return;
            }
        }
    }
}
