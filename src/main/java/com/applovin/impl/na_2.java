// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.text.TextUtils;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;
import app.pridaria.JsLoadRegistry;
import app.pridaria.WebMediaDetector;
import app.pridaria.WhitelistParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * The three constructors only fix the type stored in first; run() acts on kind 3 alone and never
 * reads first there, so other kinds do nothing.
 */
public class na_2 implements Runnable {
    public Object first;
    public int kind;

    public na_2(WebMediaDetector p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public na_2(ImageAndVideoDownloadSelectPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public na_2(SubtitleTextView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // Refreshes the stored common media script from the global config: its inline content, or else its url.
                TrackerApplication context = MainThreadPoster.app;
                // The stored global config is read as a JSON string; an absent or empty value
                // means there is nothing to refresh from.
                String json = JsLoadRegistry.viderKey.getString(context, "global_config", null);
                WhitelistParser.JsConfig config = TextUtils.isEmpty(json) ? null : WhitelistParser.parseConfig(json);
                if (config == null) {
                    return;
                }
                String js = config.commonJsContent;
                // The network fetch happens only when the config has no inline script but does
                // carry a url, so inline content always wins.
                if (TextUtils.isEmpty(js) && !TextUtils.isEmpty(config.commonJsUrl)) {
                    try {
                        // This is blocking network I/O, and Android throws
                        // NetworkOnMainThreadException on the main thread, so this task must run
                        // on a background thread.
                        HttpURLConnection connection = (HttpURLConnection) new URL(config.commonJsUrl).openConnection();
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            // The bytes are decoded as UTF-8 whatever charset the server declares.
                            js = out.toString("UTF-8");
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        // A failed download is logged and js stays empty, so nothing below is
                        // stored and the previous script and flags are kept.
                        WebMediaDetector.logger.error(null, e);
                    }
                }
                // Storing happens only for a non-empty script, whether inline or downloaded.
                if (!TextUtils.isEmpty(js)) {
                    JsLoadRegistry.viderKey.putString(context, "common_js", js);
                    // The request time and the cleared force flag are written together with the
                    // script, so they describe the script just stored.
                    JsLoadRegistry.viderKey.putLong(context, "common_js_request_time", System.currentTimeMillis());
                    JsLoadRegistry.viderKey.putBoolean(context, "force_request_js", false);
                }
                break;
            }
            default:
                break;
        }
    }
}
