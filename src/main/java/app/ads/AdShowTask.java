/*
 * Runnable that dispatches one of three actions by kind: report a shown ad by its ad unit id,
 * finish a cloud drive action with the returned user info, or pass a client exception to a result
 * callback's onFailure.
 */
package app.ads;

import android.text.TextUtils;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.PresenterCallback;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds other than 2 and 3 fall to the default.
 */
public final class AdShowTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdShowTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((MolocoUnityShowCallback) this.first).onAdShowSuccess(((MolocoAd) this.second).getAdUnitId());
                return;
            case 3: {
                PresenterCallback callback = (PresenterCallback) this.first;
                UserInfo userInfo = (UserInfo) this.second;
                CloudDrivePresenter presenter = callback.presenter;
                // LOADING is handed to the presenter before the view check, so this happens even
                // when no view is attached.
                presenter.runOrQueueAction(ViewState.LOADING);
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null) {
                    // A non-empty deleteTime is shown as the message and the view stays open; a
                    // null user or an empty deleteTime finishes the view instead.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.deleteTime)) {
                        view.showMessage(userInfo.deleteTime);
                        return;
                    }
                    view.finish();
                    return;
                }
                // With no attached view nothing else happens.
                return;
            }
            default: {
                // Other kinds (4) report the client exception through onFailure.
                ResultCallback2 resultCallback = (ResultCallback2) this.first;
                ClientException2 clientException = (ClientException2) this.second;
                resultCallback.onFailure(clientException);
                return;
            }
        }
    }
}
