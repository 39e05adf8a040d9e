/*
 * Implements three callback interfaces on one object, and each method casts target to its own
 * type: a DetectActivity, a VersionMilestone or a WebBrowserFragment. The constructor's caller
 * must pass the target that matches the interface the object is registered under, or the cast
 * throws ClassCastException. The fragment result closes the activity, the lazy message builds a
 * log line, and the activity result runs the fragment's cloud action.
 */
package app.ui.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentResultListener;

import com.applovin.impl.jd;
import com.drasavik.main.ui.activity.DetectActivity;

import app.account.AccountController;
import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import browser.BrowserConfig;
import licensing.LicenseManager;

import logging.LazyMessage;
import result.ResultListener;

public final class DetectActivityCallback implements LazyMessage, ResultListener, FragmentResultListener {
   public final Object target;

   public DetectActivityCallback(Object target) {
      this.target = target;
   }

   @Override
   public void onFragmentResult(String key, Bundle bundle) {
      Activity activity = (DetectActivity) this.target;
      Logger2 log = DetectActivity.LOG;
      // An activity already finishing is left alone, so finish is never called on it twice.
      if (activity.isFinishing()) {
         return;
      }
      activity.finish();
   }

   @Override
   public Object get() {
      // The string is built only when get() is called, so callers that skip logging pay no
      // concatenation.
      return "New session, milestone updated:\n" + (VersionMilestone)this.target;
   }

   @Override
   public void onActivityResult(Object resultObject) {
      WebBrowserFragment fragment = (WebBrowserFragment) this.target;
      ActivityResult result = (ActivityResult) resultObject;
      Logger2 log = WebBrowserFragment.LOG;
      // The cloud action runs only for a signed-in account with the "cloud" purchase active, and
      // only when the fragment has one set.
      if (AccountController.getInstance().isLoggedIn()) {
         LicenseManager licenseManager = LicenseManager.getInstance();
         boolean enabled = BrowserConfig.enabled;
         if (licenseManager.hasActivePurchase("cloud")) {
            Runnable cloudAction = fragment.cloudAction;
            // cloudAction is a plain field on the fragment, so it may never have been set.
            if (cloudAction != null) {
               cloudAction.run();
            }
         }
      }
   }
}
