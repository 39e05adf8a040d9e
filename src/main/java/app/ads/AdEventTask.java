/*
 * Runnable that routes a stored pair of objects to one action: an ad-hidden report for an ad unit,
 * opening the permission guide screen, refreshing a detail view, or delivering a client failure to
 * a result callback.
 */
package app.ads;


import android.content.Intent;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;
import app.download3.ImagePreDownloadController;
import app.ui.callback2.DetailView;

import java.util.ArrayList;


/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds other than 2, 3 and 4 fall to the default.
 */
public final class AdEventTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdEventTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Reports the ad as hidden by its ad unit id, not by the ad object.
            case 2:
                ((MolocoUnityShowCallback) this.first).onAdHidden(((MolocoAd) this.second).getAdUnitId());
                return;
            case 3: {
                RuntimePermissionRequestActivity purpose = (RuntimePermissionRequestActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                // The guide activity is started from the request activity with the permission
                // group list as an extra; ArrayList is Serializable, so it travels through the
                // Serializable putExtra overload.
                Intent intent = new Intent(purpose, RuntimePermissionGuideActivity.class);
                intent.putExtra("permission_groups", arrayList);
                // Zero for both animation resources asks for no transition animation.
                purpose.overridePendingTransition(0, 0);
                purpose.startActivity(intent);
                return;
            }
            case 4: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.first;
                ImagePreDownloadController.StringPair pair = (ImagePreDownloadController.StringPair) this.second;
                DetailView view = (DetailView) presenter.view;
                // Refreshes only while a view is attached and the pair is non-null; the pair's
                // contents are not read.
                if (view != null && pair != null) {
                    view.refreshDetail();
                    return;
                }
                return;
            }
            default: {
                ResultCallback2 resultCallback = (ResultCallback2) this.first;
                ClientException2 clientException = (ClientException2) this.second;
                resultCallback.onFailure(clientException);
                return;
            }
        }
    }
}
