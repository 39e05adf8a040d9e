/*
 * Shared event handler whose three callbacks each cast the stored activity to a different screen.
 * Selection clicks drive the license debug screen, activity results feed the cloud email login
 * screen, and native ad loads fill the ads debug screen. Each callback works only when the handler
 * was built with the matching activity; any other activity throws ClassCastException at the cast.
 * A selection either queues consumption of all purchases through the inventory loader or opens the
 * demo upgrade screen, passing on the SKU config taken from the launch intent.
 */
package license;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import com.velvotra.director.activity.AdsDebugActivity;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

import app.ui.callback2.ActionView;

import licensing.LicenseManager;

import app.billing.ConsumeAllCallback;
import app.billing.InventoryLoader;

import result.ResultListener;

import ui.SelectionDialogController;

import videoads.AdVideoLifecycleCallbacks;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.support.ConfigPrefs;

public final class ActivityEventHandler implements SelectionDialogController.SelectionListener, NativeAd.OnNativeAdLoadedListener, ResultListener {

   /**
    * Kept as the base type and cast in each callback to the screen that registered this handler.
    */
   public final ThemedBaseActivity activity;

   public ActivityEventHandler(ThemedBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(int requestCode, int selectedKey) {
      LicenseDebugActivity activity = (LicenseDebugActivity) this.activity;

      // Key 1 consumes all purchases and key 3 opens the demo upgrade screen; any other key
      // returns without doing anything.
      if (selectedKey == 1) {
         int state = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
         // When Google Play services is not available, consumption is skipped without any message
         // to the user.
         if (state == ConnectionResult.SUCCESS) {
            LicenseManager manager = LicenseManager.getInstance();
            LicenseDebugActivity.ConsumeListener callback = new LicenseDebugActivity.ConsumeListener(activity);
            manager.getClass();
            InventoryLoader inventoryLoader = InventoryLoader.getInstance();
            inventoryLoader.getClass();
            // Queues a ConsumeAllCallback that pairs the loader with the debug activity's
            // ConsumeListener, which receives the outcome.
            inventoryLoader.submit(new ConsumeAllCallback(inventoryLoader, callback));
         }
         return;
      } else if (selectedKey != 3) {
         return;
      }
      Intent intent = new Intent(activity, DemoLicenseUpgradeActivity.class);
      Intent launchIntent = activity.getIntent();
      // The config name is required; when it is null or empty, a long toast names the missing
      // extra and no screen is started.
      String configName = launchIntent.getStringExtra("sku_config");
      if (TextUtils.isEmpty(configName)) {
         String msg = "Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.";
         // 1 is Toast.LENGTH_LONG.
         Toast.makeText(activity, msg, 1).show();
      } else {
         // The value read under sku_config is forwarded under a different key, sku_config_json.
         intent.putExtra("sku_config_json", configName);
         activity.startActivity(intent);
      }
   }

   @Override
   public void onActivityResult(Object result) {
      ActivityResult activityResult = (ActivityResult) result;
      CloudLoginWithEmailActivity activity = (CloudLoginWithEmailActivity) this.activity;
      // Only a successful result that carries data is handled; a cancelled result or a null intent
      // is ignored.
      if (activityResult.getResultCode() == ComponentActivity.RESULT_OK) {
         Intent data = activityResult.getData();
         if (data != null) {
            // The email comes from saved preferences rather than from the result, and is null if
            // it was never stored.
            String email = ConfigPrefs.prefs.getString(activity, "cloud_account_email", null);
            String code = data.getStringExtra("key_verify_code");
            // The presenter is cast to ActionView, which receives the stored email together with
            // the verification code that was returned.
            ActionView actionView = (ActionView) activity.presenterDelegate.getPresenter();
            actionView.showActionResult(email, code);
         }
      }
   }

   @Override
   public void onNativeAdLoaded(NativeAd nativeAd) {
      AdsDebugActivity activity = (AdsDebugActivity) this.activity;
      AdsDebugActivity.log.debug("==> onAdLoaded");
      // The previous ad is destroyed before it is replaced, so the activity holds only one loaded
      // native ad at a time.
      if (activity.nativeAd != null) activity.nativeAd.destroy();

      activity.nativeAd = nativeAd;
      ViewGroup container = activity.findViewById(R.id.native_ad_container);
      // Clearing first makes a reloaded ad replace the last ad view instead of stacking on top of
      // it.
      container.removeAllViews();
      // Inflated with attachToRoot false, so the view is filled in completely before it is added
      // at the end.
      NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_ad_unified, container, false);
      // Each asset view is registered with the ad view first; the text, images and visibility of
      // those views are set below.
      adView.setMediaView(adView.findViewById(R.id.ad_media));
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_app_icon));
      adView.setPriceView(adView.findViewById(R.id.ad_price));
      adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
      adView.setStoreView(adView.findViewById(R.id.ad_store));
      adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
      ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
      adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
      // A missing optional text asset is made INVISIBLE and keeps its layout space, while a
      // missing icon is made GONE and frees its space.
      if (nativeAd.getBody() == null) {
         adView.getBodyView().setVisibility(View.INVISIBLE);
      } else {
         adView.getBodyView().setVisibility(View.VISIBLE);
         ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
      }
      if (nativeAd.getCallToAction() == null) {
         adView.getCallToActionView().setVisibility(View.INVISIBLE);
      } else {
         adView.getCallToActionView().setVisibility(View.VISIBLE);
         ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
      }
      if (nativeAd.getIcon() == null) {
         adView.getIconView().setVisibility(View.GONE);
      } else {
         ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
         adView.getIconView().setVisibility(View.VISIBLE);
      }
      if (nativeAd.getPrice() == null) {
         adView.getPriceView().setVisibility(View.INVISIBLE);
      } else {
         adView.getPriceView().setVisibility(View.VISIBLE);
         ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
      }
      if (nativeAd.getStore() == null) {
         adView.getStoreView().setVisibility(View.INVISIBLE);
      } else {
         adView.getStoreView().setVisibility(View.VISIBLE);
         ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
      }
      if (nativeAd.getStarRating() == null) {
         adView.getStarRatingView().setVisibility(View.INVISIBLE);
      } else {
         ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
         adView.getStarRatingView().setVisibility(View.VISIBLE);
      }
      if (nativeAd.getAdvertiser() == null) {
         adView.getAdvertiserView().setVisibility(View.INVISIBLE);
      } else {
         ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
         adView.getAdvertiserView().setVisibility(View.VISIBLE);
      }
      // The ad is bound only after every asset view has been filled.
      adView.setNativeAd(nativeAd);
      VideoController videoController = nativeAd.getMediaContent().getVideoController();
      // Video lifecycle callbacks are attached only when the media content holds video.
      if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
         VideoController.VideoLifecycleCallbacks callbacks = new AdVideoLifecycleCallbacks();
         videoController.setVideoLifecycleCallbacks(callbacks);
      }
      container.addView(adView);
      // The container is revealed only once the finished ad view is inside it.
      container.setVisibility(View.VISIBLE);
   }
}
