package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;

import java.util.List;
import java.util.Map;

import app.callback.Callbacks.Consumer2;
import browser.BrowserConfig;
import app.listener.ListenerEntry;
import app.log.Logger2;
import result.ResultListener;

/**
 * Implements three callback interfaces. owner's type depends on the constructor used, and each
 * callback casts it.
 */
public final class UrlResultCallback implements ResultListener, Consumer2, com.mbridge.msdk.config.component.info.provider.listener.a_2 {
    public final Object owner;


    public UrlResultCallback(Object owner) {
        this.owner = owner;
    }

    public UrlResultCallback(ListenerEntry.Owner cb, List cbList) {
        this.owner = cbList;
    }

    @Override
    public void a(Map map) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
                (com.mbridge.msdk.config.component.info.provider.a_2) owner, map);
    }

    @Override
    public void invoke(Object obj) {
        ((ListenerEntry) obj).getClass();
    }

    @Override
    public void onActivityResult(Object activityResultObj) {
        WebBrowserFragment frag = (WebBrowserFragment) this.owner;
        ActivityResult activityResult = (ActivityResult) activityResultObj;
        Logger2 lg = WebBrowserFragment.LOG;
        // Navigates only on RESULT_OK with a non-empty "url" extra. The home page is dismissed and
        // the button shown before loading the trimmed URL.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    frag.dismissHomePage();
                    boolean enabled = BrowserConfig.enabled;
                    frag.fabLayout.detectedVideoFab.setVisibility(View.VISIBLE);
                    frag.navigateUrl(url.trim());
                }
            }
        }
    }
}
