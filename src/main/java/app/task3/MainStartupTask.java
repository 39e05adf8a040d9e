/*
 * Kind 0 runs startup work for the main screen, and any other kind passes flag to b on the g_2
 * target. Kind 0 posts exactly one main-thread step. If the unread task count is above zero, it
 * shows the unread tasks. Otherwise it opens the latest task in state 10 when one exists and flag
 * is false. Failing that, it restores the cached browser URL when it still matches a stored tab
 * and the current tab id, and otherwise posts ya(view, 5).
 */
package app.task3;

import android.content.Context;

import com.applovin.impl.privacy.cmp.g_2;
import com.applovin.impl.ya;
import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.activity.MainActivity;

import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import app.support.BrowserUrlCache;
import app.support.ConfigPrefs;
import app.support.TabController;
import app.ui.callback2.BrowserUrlView;

public final class MainStartupTask implements Runnable {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public MainStartupTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final BrowserUrlView view =
                        (BrowserUrlView) target;
                // When true, a found latest task is not shown and the browser branch runs instead.
                final boolean sorted = flag;

                // Check unread download task.
                Context context = view.getContext();
                int unreadCount = ConfigPrefs.getNewUnreadTaskListCount(context);
                if (unreadCount > 0) {
                    CloudDriveOrMainActionTask unreadTask =
                            new CloudDriveOrMainActionTask(unreadCount, 1, view);
                    MainThreadPoster.post(unreadTask);
                } else {
                    DownloadManager2 manager = DownloadManager2.getInstance();
                    // One-element state filter holding 10, with -1L as the second argument. A
                    // returned id of 0 or below is treated as no task.
                    int[] status = new int[1];
                    status[0] = 10;
                    long latestTaskId = manager.taskDao.getFirstTaskIdByStates(status, -1L);
                    if (latestTaskId > 0 && !sorted) {
                        NotifyMainViewTask latestTask =
                                new NotifyMainViewTask(view, latestTaskId);
                        MainThreadPoster.post(latestTask);
                        // Returning here skips the browser restore, so only the latest-task step
                        // is posted.
                        return;
                    }

                    // Recreate web browser.
                    BrowserUrlCache cache = BrowserUrlCache.getInstance((MainActivity) view);
                    TabController tabController =
                            TabController.getInstance(cache.appContext);
                    BrowserUrlData url = cache.urlData;
                    boolean validateResult = false;
                    if (url != null) {
                        String urlString = url.url;
                        long tabId = url.timestamp;
                        // All three must hold: the URL is not about:blank, the tab id taken from
                        // url.timestamp has a row in the tab database, and the stored current tab
                        // id equals the cache's lastUpdateTime. For example, a cached about:blank
                        // page always leads to ya(view, 5).
                        validateResult = !"about:blank".equals(urlString)
                                && tabController.tabDbHelper.getTab(tabId) != null
                                && ConfigPrefs.getCurrentTabId(tabController.context) == cache.lastUpdateTime;
                    }
                    // With no cached URL data, validateResult stays false and the ya branch runs.
                    if (validateResult) {
                        BrowserUrlData urlData = cache.urlData;
                        NotifyBrowserUrlTask restoreTask = new NotifyBrowserUrlTask(view, urlData);
                        MainThreadPoster.post(restoreTask);
                    } else {
                        ya newTabTask = new ya(view, 5);
                        MainThreadPoster.post(newTabTask);
                    }
                }
                break;
            }
            default:
                ((g_2) target).b(flag);
        }
    }
}
