/*
 * Runnable that holds a kind code and two untyped values and performs one of eight actions picked
 * by the kind. Several cases forward values to ad-event helpers or to an analytics listener.
 * Others fill storage usage in the download-location dialog, show grid items on the browser home
 * view, and show a revenue toast. The remaining cases cancel all unfinished WorkManager work and
 * relay ad load state changes to a holder's callback.
 */
package app.task;

import adtypes.AdType;
import ads.interstitial.AdDirector;
import ads2.AdRevenue;
import android.media.metrics.TrackChangeEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import app.ads.listener.AdLoadCallback;
import app.ads.listener.StateChange;
import app.ads.loader.AdLoadHolder;
import app.view.BaseView;
import app.network.StorageUtils;
import app.log.Logger2;
import app.ui.callback2.GridView;
import app.ui.dialog.ChooseDownloadLocationDialog;
import app.util.FileUtils;
import app.util.StringUtils;
import com.inmobi.media.Uk;
import com.drasavik.application.MainApplication;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import dy.w_2;

import gx.e0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kx.e_2;

import app.events.AnalyticsListener;

public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public UiUpdateRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            case 0: {
                String s = (String) this.arg;
                Uk.a((Uk) this.target, s);
                return;
            }

            case 1: {
                e_2 item = (e_2) this.arg;
                w_2.a_2 owner = (w_2.a_2) this.target;
                w_2 w = owner.b;
                int apiLevel = e0_2.a;
                // Here w.m is called directly, without the synchronized step used before k in
                // StatusRunnable.
                w.m(item);
                return;
            }

            case 2: { // shows used / total space of the first two storage paths
                ChooseDownloadLocationDialog dialog = (ChooseDownloadLocationDialog) this.target;
                ArrayList paths = (ArrayList) this.arg;
                // A detached dialog returns early, leaving both storage views untouched.
                if (dialog.isDetached()) {
                    return;
                }
                // Path 0 fills the internal-storage views and path 1 the SD-card views. A
                // one-entry list updates only the internal views, an empty list updates neither,
                // and any entries after the second are ignored.
                if (paths.size() > 0) {
                    FileUtils.FileInfo s = FileUtils.getFileInfo((String) paths.get(0));
                    long used = s.totalSize - s.freeSize;
                    long total = s.totalSize;
                    // A zero total skips these views, which also keeps the percentage below from
                    // dividing by zero.
                    if (total != 0) {
                        TextView tvStatus = dialog.internalStorageStatus;
                        StringBuilder e = new StringBuilder();
                        e.append(StringUtils.formatSize(1, used));
                        e.append(" / ");
                        e.append(StringUtils.formatSize(1, total));
                        tvStatus.setText(e);
                        // The percentage is computed in float and truncated. Example: used 30 of
                        // total 64 gives 0.46875 * 100 = 46.875, shown as 46.
                        int p = (int) ((((float) used * 1.0f) / ((float) total)) * 100.0f);
                        dialog.internalProgress.setProgress(p);
                        dialog.internalProgress.setMax(100);
                        dialog.internalProgress.invalidate();
                    }
                }
                if (paths.size() > 1) {
                    FileUtils.FileInfo s = FileUtils.getFileInfo((String) paths.get(1));
                    long used = s.totalSize - s.freeSize;
                    long total = s.totalSize;
                    // Same zero-total guard as for the internal path.
                    if (total != 0) {
                        TextView tvStatus = dialog.sdStatus;
                        StringBuilder e = new StringBuilder();
                        e.append(StringUtils.formatSize(1, used));
                        e.append(" / ");
                        e.append(StringUtils.formatSize(1, total));
                        tvStatus.setText(e);
                        int p = (int) ((((float) used * 1.0f) / ((float) total)) * 100.0f);
                        dialog.sdProgress.setProgress(p);
                        dialog.sdProgress.setMax(100);
                        dialog.sdProgress.invalidate();
                    }
                }
                dialog.getContext();
                Logger2 storageLogger = StorageUtils.LOG;
                return;
            }

            case 3: { // showGridItems
                ArrayList items = (ArrayList) this.arg;
                WebBrowserHomePresenter presenter = (WebBrowserHomePresenter) this.target;
                BaseView view = (BaseView) presenter.view;
                // Nothing is shown when the presenter has no view or the list is empty. The view
                // is cast to GridView without a type check.
                if (view != null && items.size() > 0) {
                    ((GridView) view).showGridItems(items);
                }
                return;
            }

            case 4: {
                AnalyticsListener.reportTrackChange((AnalyticsListener) this.target, (TrackChangeEvent) this.arg);
                return;
            }

            case 5: { // ad revenue toast
                AdRevenue revenue = (AdRevenue) this.arg;
                AdType adType = (AdType) this.target;
                MainApplication app = AdDirector.application;
                Locale locale = Locale.US;
                String t;
                // The ad type becomes a short tag, with Native and FullScreenNative sharing "N".
                // Any other value, including null, becomes "UN".
                if (adType == AdType.Interstitial) {
                    t = "I";
                } else if (adType == AdType.Rewarded) {
                    t = "R";
                } else if (adType == AdType.Banner) {
                    t = "B";
                } else if (adType == AdType.Native) {
                    t = "N";
                } else if (adType == AdType.FullScreenNative) {
                    t = "N";
                } else if (adType == AdType.AppOpen) {
                    t = "O";
                } else if (adType == AdType.RewardedInterstitial) {
                    t = "RI";
                } else {
                    t = "UN";
                }
                String currency = revenue.currency;
                // Only USD, in any letter case, is replaced by "$"; other currency codes are
                // printed as given.
                if ("USD".equalsIgnoreCase(currency)) {
                    currency = "$";
                }
                // Example: Interstitial, USD, revenue 0.0025 gives "[I] mediation/network,
                // $0.002500, scene". There are always six decimals, and Locale.US keeps a dot as
                // the separator.
                String msg = String.format(locale,
                        "[%s] %s/%s, %s%.6f, %s",
                        t, revenue.mediation, revenue.network,
                        currency, revenue.revenue, revenue.scene);
                // Duration 0 is Toast.LENGTH_SHORT. The application context is used, so no
                // activity is needed.
                Toast.makeText(app, msg, 0).show();
                return;
            }

            case 6: {
                WorkDatabase db = (WorkDatabase) this.target;
                WorkManagerImpl scheduler = (WorkManagerImpl) this.arg;
                // Each unfinished work ID from the database is parsed as a UUID and cancelled
                // through CancelWorkRunnable, one at a time on this thread. An ID that is not a
                // valid UUID makes UUID.fromString throw and stops the loop.
                for (String id : (List<String>) db.workSpecDao().getAllUnfinishedWork()) {
                    CancelWorkRunnable.forId(UUID.fromString(id), scheduler).run();
                }
                return;
            }

            default: {
                StateChange change = (StateChange) this.arg;
                AdLoadHolder holder = (AdLoadHolder) this.target;
                AdLoadCallback cb = holder.callback;
                // A holder without a callback drops the state change.
                if (cb != null) {
                    cb.onStateChanged(holder, change);
                }
                return;
            }
        }
    }
}
