package app.ads;

import android.app.Activity;

import com.applovin.impl.v2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.google.android.gms.ads.AdValue;
import com.ironsource.za_2;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;

import app.download3.DownloadEvents;

/**
 * Runs one of five actions picked by kind. Any kind above 3 falls to the default, which refreshes
 * the presenter's detail view.
 */
public
final class AdEventRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    public final Object first, second;

    public AdEventRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Translate the paid AdValue into the proto.
                AdLifecycleListener.AdValueCallback callback = (AdLifecycleListener.AdValueCallback) first;
                AdValue adValue = (AdValue) second;
                callback.listener.onPaidEvent(AdRequestUtils.toEstimatedPrice(adValue));
                break;
            }
            case 1: {
                com.applovin.impl.mediation.h_2.o((com.applovin.impl.mediation.h_2) first, (Activity) second);
                break;
            }
            case 2: {
                v2_2.i((AppLovinAdDisplayListener) first, (AppLovinAd) second);
                break;
            }
            case 3: {
                za_2.f((LevelPlayAdInfo) first, (za_2) second);
                break;
            }
            default: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) first;
                DownloadEvents.AddVideoEvent event = (DownloadEvents.AddVideoEvent) second;
                DetailView view = (DetailView) presenter.view;
                // Nothing happens if the view is detached or the event is null.
                if (view != null && event != null) {
                    view.onDetailChanged();
                }
                break;
            }
        }
    }
}
