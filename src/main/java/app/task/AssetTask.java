/*
 * Defers one of three result callbacks as a Runnable, and run() casts the two stored arguments to
 * the types of the branch that kind_ selects. The last branch handles image URLs reported through
 * a web page's script bridge and forwards them to the detector's listener.
 */
package app.task;

import android.text.TextUtils;

import com.inmobi.media.sh_2;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.model.AdAsset;

import analytics.AnalyticsTracker;
import kotlin.jvm.functions.Function1;
import mediaresult.ImageUrlFetchedResult;
import app.pridaria.JsInjectionListener;
import app.pridaria.PendingUrlRegistry;
import app.pridaria.WebMediaDetector;

/**
 * Runs one of several result-handling actions, selected by {@code kind_}.
 */
public final class AssetTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    public final Object arg1;

    public AssetTask(int kind, Object arg0, Object arg1) {
        kind_ = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                sh_2.a((Function1) arg0, (sh_2) arg1);
                break;
            }
            case 1: {
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) arg0, (AdAsset) arg1);
                break;
            }
            default: {
                // Any kind other than 0 and 1 lands here.
                WebMediaDetector.ImageJsBridge self = (WebMediaDetector.ImageJsBridge) arg0;
                ImageUrlFetchedResult result = (ImageUrlFetchedResult) arg1;
                JsInjectionListener callback = self.detector.listener;
                // TextUtils.isEmpty treats null and an empty string alike, so a result without a
                // URL skips the registry removal.
                if (!TextUtils.isEmpty(result.url))
                    PendingUrlRegistry.remove(result.url);
                // The pending URL is removed even when nothing is reported. The analytics event
                // and the callback fire only when at least one image URL was found and the
                // detector has a listener.
                if (result.imageUrls.size() > 0 && callback != null) {
                    AnalyticsTracker.getInstance().trackEvent("web_image_detected", null);
                    callback.onConfigParsed(result);
                }
                break;
            }
        }
    }
}
