/*
 * The interface method that is called decides how target is cast. A title-bar tap on a
 * DownloadFromAppFragment opens the license upgrade screen. get() returns a value computed from an
 * AdResponse target. An activity result completes a WebBrowserFragment's pending file chooser
 * request and always leaves its filePathCallback null, so each request gets at most one answer.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.log.Logger2;
import browser.BrowserConfig;
import result.ResultListener;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import io.bidmachine.AdResponse;
import logging.LazyMessage;

// DownloadFromAppFragment, WebBrowserFragment
public final class FileChooserResultListener implements titlebar.TitleBarClickCallback, ResultListener, LazyMessage {

    public final Object target;

    public FileChooserResultListener(Object target) {
        this.target=target;
    }

    @Override
    public void onClick(View view) {
        final DownloadFromAppFragment f=(DownloadFromAppFragment) this.target;

        Intent intent = new Intent(f.getActivity(), AppLicenseUpgradeActivity.class);
        f.startActivity(intent);
    }

    @Override
    public Object get() {
        AdResponse response=(AdResponse) this.target;

        return AdResponse.f(response);
    }

    @Override
    public void onActivityResult(Object result) {
        final WebBrowserFragment f=(WebBrowserFragment) this.target;

        ActivityResult result2 = (ActivityResult) result;
        Logger2 logger = WebBrowserFragment.LOG;
        int resultCode = result2.getResultCode();
        Intent data = result2.getData();
        // Cancelled results or results without data leave the progress view unchanged; any
        // filePathCallback still set after this block is answered with null and cleared.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final boolean enabled=BrowserConfig.enabled;
            f.fabLayout.loadingAnimationView.setVisibility(View.VISIBLE);

            Uri result3 = data.getData();
            if (result3 != null) {
                if (f.filePathCallback != null) {
                    // A successful pick hands the one chosen Uri back as a one-element array, then
                    // clears the callback so the fallback below does not answer it a second time.
                    f.filePathCallback.onReceiveValue(new Uri[]{result3});
                    f.filePathCallback = null;
                }
            }
        }
        if (f.filePathCallback != null) {
            f.filePathCallback.onReceiveValue(null);
            f.filePathCallback = null;
        }
    }

}
