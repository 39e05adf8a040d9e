/*
 * Runs one of several unrelated callbacks chosen by type, casting the stored target and payload to
 * what that branch needs. Branches cover a playback error report, three forwards to static
 * helpers, deleting a download record, loading a security question, an ad component state change,
 * and, for any other type, a loaded interstitial's price. The security question branch hands its
 * result to EventRunnable type 6, so the two classes work as a pair.
 */
package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.metrics.PlaybackErrorEvent;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.media.Uk;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.presenter.VerifySecurityQuestionPresenter;
import com.vungle.ads.internal.ui.VungleWebClient;

import app.ads.listener.AdLoadCallback;
import app.ads.listener.ComponentState;
import app.gam.admob.AdPriceExtractor;
import app.gam.admob.InterstitialAdUnit;
import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;
import app.log.MainThreadPoster;
import app.support.ConfigPrefs;
import app.ui.callback2.SearchView;
import download.model.VideoTaskItem;
import downloads.DownloadRepository;
import app.ads.loader.AdLoadHolder;
import app.model.SecurityQuestion;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CallbackRunnable implements Runnable {

  public final int type;

  public final Object target;

  public final Object payload;

  public CallbackRunnable(final int type, final Object target, final Object payload) {
    this.type = type;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0: {
        AnalyticsListener.reportPlaybackError((AnalyticsListener) this.target, (PlaybackErrorEvent) this.payload);
        break;
      }
      case 1: {
        Uk.b((Uk) this.target, (Map) this.payload);
        break;
      }
      case 2: {
        com.ironsource.sdk.controller.v_2.s_2.k((com.ironsource.sdk.controller.v_2.s_2) this.target, (String) this.payload);
        break;
      }
      case 3: {
        VungleWebClient.d((VungleWebClient) this.target, (WebView) this.payload);
        break;
      }
      case 4: {
        // Deletes every row whose video_url equals the item's url, inside one transaction.
        final DownloadRepository repository = (DownloadRepository) this.target;
        final VideoTaskItem videoTaskItem = (VideoTaskItem) this.payload;
        final SQLiteDatabase writableDatabase = repository.dao.helper.getWritableDatabase();
        // A null database skips the delete entirely.
        if (writableDatabase != null) {
          writableDatabase.beginTransaction();
          try {
            writableDatabase.delete("video_download_info", "video_url = ? ", new String[] { videoTaskItem.url });
            // Reached only when delete did not throw, so after a failure endTransaction runs
            // without this mark and the delete is rolled back.
            writableDatabase.setTransactionSuccessful();
          }
          catch (Exception ex) {
            // Failures are logged and not rethrown.
            Log.w("VideoDownloadDatabaseHelper", "deleteDownloadItemByUrl failed, exception = " + ex.getMessage());
          }
          finally {
            writableDatabase.endTransaction();
          }
        }
        break;
      }
      case 5: {
        final VerifySecurityQuestionPresenter verifySecurityQuestionPresenter = (VerifySecurityQuestionPresenter) this.target;
        final SearchView searchView = (SearchView) this.payload;
        final Context context = searchView.getContext();
        // The question code comes from the info stored in ConfigPrefs; codes 1 to 6 pick a string
        // resource and any other code leaves the text empty.
        final SecurityQuestion question = new SecurityQuestion();
        question.setQuestionInfo(ConfigPrefs.getSecurityQuestionInfo(context));
        // The view passed as payload must also be a VerifySecurityQuestionActivity, or this cast
        // throws ClassCastException.
        final VerifySecurityQuestionActivity activity = VerifySecurityQuestionActivity.class.cast(searchView);
        String questionText = "";
        switch (question.questionCode) {
          case 1: {
            questionText = activity.getString(R.string.security_question_1);
            break;
          }
          case 2: {
            questionText = activity.getString(R.string.security_question_2);
            break;
          }
          case 3: {
            questionText = activity.getString(R.string.security_question_3);
            break;
          }
          case 4: {
            questionText = activity.getString(R.string.security_question_4);
            break;
          }
          case 5: {
            questionText = activity.getString(R.string.security_question_5);
            break;
          }
          case 6: {
            questionText = activity.getString(R.string.security_question_6);
            break;
          }
        }
        question.question = questionText;
        // EventRunnable type 6 stores the question on the presenter and shows it, but only while
        // the presenter has a view.
        MainThreadPoster.post(new EventRunnable(6, verifySecurityQuestionPresenter, question));
        break;
      }
      case 6: {
        final AdLoadHolder owner2 = (AdLoadHolder) this.target;
        final ComponentState componentState = (ComponentState) this.payload;
        final AdLoadCallback callback = owner2.callback;
        // A holder without a callback drops the component state.
        if (callback != null) {
          callback.onComponentState(owner2, componentState);
        }
        break;
      }
      // Any type outside 0 to 6 lands here as a finished interstitial load; the payload must be an
      // AdManagerInterstitialAd.
      default: {
        final InterstitialAdUnit.LoadCallback loadCallback = (InterstitialAdUnit.LoadCallback) this.target;
        final InterstitialAd interstitialAd = (AdManagerInterstitialAd) this.payload;
        final AdPriceSink priceSink = loadCallback.adUnit;
        AdPriceResult adPriceResult;
        // A null ad yields a null price result, which is still stored and reported.
        if (interstitialAd == null) {
          adPriceResult = null;
        }
        else {
          // The names are looked up inside the ad object to read its price.
          final Waterfall.Result.EstimatedPrice price = AdPriceExtractor.fromResponse(interstitialAd, new String[] { "zzc", "zza", "a", "a", "k", "ae" });
          adPriceResult = new AdPriceResult(price, interstitialAd.getResponseInfo().toString());
        }
        // The sink gets the result first, so it is already stored when onAdUnitLoaded runs.
        priceSink.setPriceResult(adPriceResult);
        loadCallback.listener.onAdUnitLoaded(priceSink, adPriceResult);
        break;
      }
    }
  }
}
