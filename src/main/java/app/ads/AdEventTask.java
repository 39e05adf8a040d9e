package app.ads;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdValue;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.x9_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import errors.ClientException2;
import decoder.DecoderStats;
import cloud.alvania.ResultCallback2;
import manager.PageParser;
import media.RendererEventDispatcher;
import app.ui.callback2.DetailView;
import watcher.ContentWatcher;
import watcher.UriRequest;
import watcher.UriTask;

import java.util.ArrayList;

/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds 7 and above fall to the default.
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
            case 0: {
                BannerAdapter.PaidEventListener holder = (BannerAdapter.PaidEventListener) this.first;
                AdValue adValue = (AdValue) this.second;
                // The paid-event value is converted to an estimated price and reported on the
                // banner adapter.
                holder.ad.reportRevenue(AdRequestUtils.toEstimatedPrice(adValue));
                return;
            }
            case 1:
                x9_2.c((x9_2) this.first, (IronSourceError) this.second);
                return;
            case 2:
                ((MolocoUnityShowCallback) this.first).onAdHidden(((MolocoAd) this.second).getAdUnitId());
                return;
            case 3: {
                RuntimePermissionRequestActivity purpose = (RuntimePermissionRequestActivity) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                Intent intent = new Intent(purpose, RuntimePermissionGuideActivity.class);
                intent.putExtra("permission_groups", arrayList);
                // The permission groups list goes to the guide screen, with both transition
                // animations set to 0.
                purpose.overridePendingTransition(0, 0);
                purpose.startActivity(intent);
                return;
            }
            case 4: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.first;
                PageParser.StringPair pair = (PageParser.StringPair) this.second;
                DetailView view = (DetailView) presenter.view;
                // Only refreshes when the view is attached and a pair was produced. The pair's
                // contents are not read.
                if (view != null && pair != null) {
                    view.refreshDetail();
                    return;
                }
                return;
            }
            case 5: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.first;
                DecoderStats stats = (DecoderStats) this.second;
                // Takes the stats' lock so that pending updates are visible before they are passed on
                synchronized (stats) {
                }
                io.bidmachine.media3.exoplayer.d_2.a_2 listener = dispatcher.listener;
                listener.this$0.s.y(stats);
                return;
            }
            case 6: {
                UriTask holder2 = (UriTask) this.first;
                UriRequest request = (UriRequest) this.second;
                // Passes the changed uri from the request to the watcher's outer callback.
                ContentWatcher.Listener watcherListener = holder2.listener;
                Uri uri = request.uri;
                watcherListener.outer.callback.onUriChanged(uri);
                return;
            }
            // Kind 7 and above report the client exception through onFailure.
            default: {
                ResultCallback2 resultCallback = (ResultCallback2) this.first;
                ClientException2 clientException = (ClientException2) this.second;
                resultCallback.onFailure(clientException);
                return;
            }
        }
    }
}
