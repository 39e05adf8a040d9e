/*
 * Runs one of three presenter callbacks chosen by an integer type. Type 0 queues the rename view
 * state and shows a rename failure on the cloud drive list view. Type 1 turns the first part of an
 * upload session into a cloud entry and asks the cloud controller to create it for the signed-in
 * account. Any other type passes the exception to a result callback's onFailure.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ViewUpdateRunnable;
import com.drasavik.main.ui.presenter.SaveToCloudCallback;
import com.drasavik.main.ui.presenter.RenameCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;



import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.download.ui.WebAccountRunnable;
import app.ui.callback2.DetailView;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadSession;
import errors.ClientException2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PresenterCallbackRunnable implements Runnable
{
    public final int type;
    public final Object target;
    public final Object payload;

    public PresenterCallbackRunnable(int type, Object target, Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;

        switch (type) {
            case 0: {
                RenameCallback callback = (RenameCallback) target;
                ClientException2 exception = (ClientException2) payload;
                CloudDrivePresenter presenter = callback.presenter;
                Logger2 logger = CloudDrivePresenter.LOG;
                // The state action runs before the warning, and the warning needs both an attached
                // view and its context.
                presenter.runOrQueueAction(ViewState.RENAME);
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null && view.getContext() != null) {
                    view.showWarning(exception);
                }
                return;
            }
            case 1: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                UploadSession session = (UploadSession) payload;
                Logger2 log = WebBrowserPresenter.log;
                DetailView view = (DetailView) presenter.view;
                // Without an attached browser view nothing is posted or created.
                if (view == null) {
                    return;
                }
                CloudAccount account = AccountController.getInstance().getAccountInfo();
                CloudEntry entry = null;
                // Without an account, an account runnable with code 1 is posted and no entry is
                // created.
                if (account == null) {
                    WebBrowserPresenter.log.error("No account", null);
                    MainThreadPoster.post(new WebAccountRunnable(presenter, 1));
                    return;
                }
                // The view update is posted before the entry is built.
                MainThreadPoster.post(new ViewUpdateRunnable(presenter));
                // Only part 0 is used. If it is null, the entry stays null and createEntry still
                // receives it.
                UploadSession.UploadInfo info = (UploadSession.UploadInfo) session.parts.get(0);
                if (info != null) {
                    entry = new CloudEntry();
                    entry.name = info.bucket;
                    // Type 2 with parent 0. The upload info is mapped field by field, for example
                    // bucket to name, upload id to mime type and object key to md5.
                    entry.type = 2;
                    entry.parentId = 0L;
                    entry.ossId = info.endpoint;
                    entry.mimeType = info.uploadId;
                    entry.size = info.partSize;
                    entry.uploadDate = System.currentTimeMillis();
                    entry.webUrl = info.callbackUrl;
                    entry.url = info.callbackBody;
                    entry.md5 = info.objectKey;
                    entry.associatedFiles = info.headers;
                    JSONObject jsonobject = new JSONObject();
                    UploadSession.UploadInfo.Token token = info.token;
                    // Token fields are packed into a JSON string under attribute keys, and a
                    // JSONException is rethrown unchecked, so createEntry is not reached.
                    try {
                        jsonobject.put("file_type", token.statusCode);
                        jsonobject.put("file_dimension", token.accessKeyId);
                        jsonobject.put("last_modified_time", token.expiration);
                        jsonobject.put("duration", token.securityToken);
                    } catch (JSONException jsonexception) {
                        throw new RuntimeException(jsonexception);
                    }
                    entry.attributes = jsonobject.toString();
                }
                // The result goes to a save callback that holds both the presenter and the entry.
                CloudController.getInstance().createEntry(entry, account.token,
                        new SaveToCloudCallback(presenter, entry));
                return;
            }
            default:
                ((ResultCallback2) target).onFailure((ClientException2) payload);
                return;
        }
    }
}
