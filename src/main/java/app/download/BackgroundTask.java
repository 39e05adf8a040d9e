/*
 * Runnable that runs work selected by kind; first and second must have the types each case casts
 * them to. Kind 0, run by DownloadTaskLoader on a thread pool, builds the video download cursor
 * for a playlist request, picks the start row and posts the result through ResultDispatchTask.
 * Kind 3 binds a Google account with a sign-in token and posts the account and any error code
 * through GoogleLoginResultTask. Kinds 1, 2 and the default pass their two objects straight to
 * other calls.
 */
package app.download;

import android.os.BaseBundle;
import android.text.TextUtils;

import app.account.AccountController;
import callbacks.MapResultHandler;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.support.ConfigPrefs;
import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import app.account.error.ErrorCodeException;
import app.download3.DownloadManager2;
import media.RendererEventDispatcher;
import model.FileType;
import playermodel.PlaylistParams;
import app.deviceinfo.CloudAccount;
import app.network.GoogleSignInHelper;
import app.task3.GoogleLoginResultTask;
import app.ui.callback2.DownloadListView;

import com.applovin.impl.n2_2;
import com.applovin.impl.v2_2;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.vungle.ads.internal.util.ImageLoader;

import java.io.IOException;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public final Object first;
    public final Object second;

    public BackgroundTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Shared default for two cases: the start row when no task matches in kind 0, and the
        // error code when no ErrorCodeException occurs in kind 3; both start at 0.
        int i = 0;
        switch (this.kind) {
            case 0: {
                ResultHolder holder = (ResultHolder) this.first;
                PlaylistParams playlistRequest = (PlaylistParams) this.second;
                BaseBundle args = playlistRequest.extras;
                // A request without album_id is treated as -1.
                long albumId = args.getLong("album_id", -1L);
                DownloadTaskCursor cursor;
                // Values -1 to -4 choose special queries; -1 uses the same per-album query as any
                // other value.
                if (albumId == -1) {
                    cursor = DownloadManager2.getInstance().queryByAlbum(FileType.Video, albumId);
                } else if (albumId == -2) {
                    DownloadManager2 manager = DownloadManager2.getInstance();
                    FileType fileType = FileType.Video;
                    cursor = manager.queryAll(fileType);
                } else if (albumId == -3) {
                    DownloadManager2 manager2 = DownloadManager2.getInstance();
                    DownloadTaskDao.DownloadTaskQuery downloadTaskQuery = new DownloadTaskDao.DownloadTaskQuery();
                    // Video tasks in state 13 that have opened set to 1, in sort order 0; the -4
                    // branch is the same query without the opened filter.
                    downloadTaskQuery.states = new int[]{13};
                    downloadTaskQuery.opened = 1;
                    downloadTaskQuery.sortOrder = 0;
                    downloadTaskQuery.fileType = FileType.Video;
                    cursor = manager2.taskDao.query(downloadTaskQuery);
                } else if (albumId == -4) {
                    DownloadManager2 manager3 = DownloadManager2.getInstance();
                    DownloadTaskDao.DownloadTaskQuery downloadTaskQuery2 = new DownloadTaskDao.DownloadTaskQuery();
                    downloadTaskQuery2.states = new int[]{13};
                    downloadTaskQuery2.fileType = FileType.Video;
                    downloadTaskQuery2.sortOrder = 0;
                    cursor = manager3.taskDao.query(downloadTaskQuery2);
                } else {
                    cursor = DownloadManager2.getInstance().queryByAlbum(FileType.Video, albumId);
                }
                int targetPosition = playlistRequest.index;
                if (targetPosition < 0) {
                    // No explicit position: find the row of the requested task, or start at 0
                    long taskId = args.getLong("task_id", 0L);
                    // A task_id of 0 or below, including a missing one, skips the search.
                    if (taskId > 0) {
                        int count = cursor.getCount();
                        int row = 0;
                        // Linear scan: for example with task_id 42 found at row 3 the start row
                        // becomes 3; if no row matches it stays 0. The scan leaves the cursor
                        // moved to the last row it checked.
                        while (true) {
                            if (row >= count) {
                                break;
                            }
                            cursor.moveToPosition(row);
                            if (cursor.getTaskId() == taskId) {
                                i = row;
                                break;
                            }
                            row++;
                        }
                    }
                    targetPosition = i;
                }
                // Clamp to the last row: an index of 10 with 4 rows becomes 3, and an empty cursor
                // gives -1.
                if (targetPosition >= cursor.getCount()) {
                    targetPosition = cursor.getCount() - 1;
                }
                // The cursor is handed on unclosed, for the holder's listener to use.
                MainThreadPoster.post(new ResultDispatchTask(holder, cursor, playlistRequest, targetPosition));
                return;
            }
            case 1:
                v2_2.J((n2_2) this.first, (String) this.second);
                return;
            case 2:
                ImageLoader.a((String) this.first, (MapResultHandler) this.second);
                return;
            case 3: {
                CloudDrivePresenter presenter = (CloudDrivePresenter) this.first;
                GoogleSignInHelper.AuthToken authToken = (GoogleSignInHelper.AuthToken) this.second;
                Logger2 log = CloudDrivePresenter.LOG;
                AccountController instance = AccountController.getInstance();

                CloudAccount cloudAccount = null;
                try {
                    // Can throw ErrorCodeException or IOException; either leaves cloudAccount
                    // null.
                    CloudAccount bindGoogleAccount = instance.bindGoogleAccount(authToken.idToken);
                    cloudAccount = bindGoogleAccount;
                    log.debug("account info:" + bindGoogleAccount);
                    // A bound account without an id takes the user id from the sign-in token.
                    if (TextUtils.isEmpty(bindGoogleAccount.id)) {
                        bindGoogleAccount.id = authToken.userId;
                    }
                } catch (ErrorCodeException e) {
                    log.error(e.getMessage(), null);
                    // The exception's error code replaces the 0 default and is posted with a null
                    // account.
                    i = e.errorCode;
                } catch (IOException e2) {
                    // A network failure posts a null account with error code 0.
                    log.warnWithException("Network Connect error", null);
                }
                DownloadListView downloadsView = (DownloadListView) presenter.view;
                // Nothing is posted once the presenter has no view.
                if (downloadsView != null) {
                    if (downloadsView.getContext() != null) {
                        // The verification cache is cleared whether or not the binding succeeded.
                        ConfigPrefs.clearSendVerificationCache(downloadsView.getContext());
                    }
                    MainThreadPoster.post(new GoogleLoginResultTask(presenter, cloudAccount, i));
                    return;
                }
                return;
            }
            default: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.first;
                String str = (String) this.second;
                io.bidmachine.media3.exoplayer.d_2.a_2 listener = dispatcher.listener;
                listener.this$0.s.f(str);
                return;
            }
        }
    }
}
