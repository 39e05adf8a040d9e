/*
 * Runs one of several unrelated callbacks chosen by type, casting the stored target and payload to
 * what that branch needs. Branches cover a playback metrics report, three forwards to static
 * helpers, a sync task error, saving a download record, showing a security question, an ad state
 * change, and, for any other type, an interstitial load failure. Type 6 receives the question
 * built by CallbackRunnable type 5.
 */
package app.events;

import android.database.sqlite.SQLiteDatabase;
import android.media.metrics.PlaybackMetrics;
import android.webkit.WebView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.Uk;
import com.inmobi.media.V1;
import com.drasavik.main.ui.presenter.VerifySecurityQuestionPresenter;
import com.vungle.ads.internal.ui.VungleWebClient;

import app.ads.listener.AdLoadCallback;
import app.ads.listener.StateChange;
import app.gam.admob.InterstitialAdUnit;
import app.ui.callback2.SearchView;
import database.VideoDownloadDao;
import download.model.VideoTaskItem;
import downloads.DownloadRepository;
import app.ads.loader.AdLoadHolder;
import outcome.AdResult;
import app.model.SecurityQuestion;
import sync.SyncTask;

public final class EventRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    public EventRunnable(final int type, final Object target, final Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AnalyticsListener.reportPlaybackMetrics((AnalyticsListener) this.target, (PlaybackMetrics) this.payload);
                break;
            }
            case 1: {
                Uk.a((Uk) this.target, (V1) this.payload);
                break;
            }
            case 2: {
                com.ironsource.sdk.controller.v_2.s_2.j((com.ironsource.sdk.controller.v_2.s_2) this.target, (String) this.payload);
                break;
            }
            case 3: {
                VungleWebClient.c((VungleWebClient) this.target, (WebView) this.payload);
                break;
            }
            case 4: {
                ((SyncTask.Callback) this.target).task.onError((Exception) this.payload);
                break;
            }
            case 5: {
                DownloadRepository repository = (DownloadRepository) this.target;
                VideoTaskItem videoTaskItem = (VideoTaskItem) this.payload;
                VideoDownloadDao dao = repository.dao;
                SQLiteDatabase writableDatabase = dao.helper.getWritableDatabase();
                if (writableDatabase != null) {
                    // The exists check and the insert run under the dao's lock, so two saves of
                    // one item that both lock the dao cannot insert it twice.
                    synchronized (dao) {
                        // Save the item only once.
                        if (!videoTaskItem.skipSave && !VideoDownloadDao.exists(writableDatabase, videoTaskItem)) {
                            // Items flagged skipSave are never written, even when absent from the
                            // table.
                            VideoDownloadDao.insert(writableDatabase, videoTaskItem);
                        }
                    }
                }
                break;
            }
            case 6: {
                VerifySecurityQuestionPresenter presenter = (VerifySecurityQuestionPresenter) this.target;
                SecurityQuestion securityQuestion = (SecurityQuestion) this.payload;
                SearchView view = (SearchView) presenter.view;
                // Without an attached view the question is dropped and presenter.question keeps
                // its old value.
                if (view != null) {
                    presenter.question = securityQuestion;
                    view.showSearchResult(securityQuestion);
                }
                break;
            }
            case 7: {
                AdLoadHolder owner = (AdLoadHolder) this.target;
                StateChange what = (StateChange) this.payload;
                AdLoadCallback callback = owner.callback;
                // A holder without a callback drops the state change.
                if (callback != null) {
                    callback.onStateChanged(owner, what);
                }
                break;
            }
            // Any type outside 0 to 7 lands here; the load error's code and message are wrapped in
            // an AdResult marked LOAD_FAILED and sent to the listener with the ad unit.
            default: {
                InterstitialAdUnit.LoadCallback loadCallback = (InterstitialAdUnit.LoadCallback) this.target;
                AdError error = (LoadAdError) this.payload;
                InterstitialAdUnit.Listener listener = loadCallback.listener;
                InterstitialAdUnit adUnit = loadCallback.adUnit;
                AdResult adResult = AdResult.LOAD_FAILED;
                listener.onAdUnitError(adUnit, new AdResult(adResult, error.getCode(), error.getMessage()));
                break;
            }
        }
    }
}
