/*
 * Implements two callbacks on a shared owner. One forwards a map to a static helper of the owner's
 * class. The other handles the result of a URL picker for WebBrowserFragment: a non-empty "url"
 * extra closes the home page, shows the detected-video button and loads the trimmed URL.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;

import java.util.Map;

import browser.BrowserConfig;
import app.log.Logger2;
import result.ResultListener;

/**
 * Implements two callback interfaces. Each callback casts owner to the type it needs.
 */
public final class UrlResultCallback implements ResultListener, com.mbridge.msdk.config.component.info.provider.listener.a_2 {
    public final Object owner;


    public UrlResultCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(Map map) {
        // Forwards the map with the owner, which must be of the helper's own class.
        com.mbridge.msdk.config.component.info.provider.a_2.a(
                (com.mbridge.msdk.config.component.info.provider.a_2) owner, map);
    }

    @Override
    public void onActivityResult(Object activityResultObj) {
        WebBrowserFragment frag = (WebBrowserFragment) this.owner;
        ActivityResult activityResult = (ActivityResult) activityResultObj;
        Logger2 lg = WebBrowserFragment.LOG;
        // Cancelled or failed results, and results without data, are ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                String url = data.getStringExtra("url");
                // A missing or empty "url" extra leaves the browser unchanged.
                if (!TextUtils.isEmpty(url)) {
                    // The home page is dismissed and the video button shown before navigating, so
                    // the page loads in the browser view.
                    frag.dismissHomePage();
                    boolean enabled = BrowserConfig.enabled;
                    frag.fabLayout.detectedVideoFab.setVisibility(View.VISIBLE);
                    frag.navigateUrl(url.trim());
                }
            }
        }
    }
}
