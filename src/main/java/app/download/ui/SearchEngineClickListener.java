/*
 * Runs one of two click actions picked by the kind code: kind 0 stores the search engine chosen in
 * the browser home popup, logs the switch, updates the icon and closes the popup; any other kind
 * passes the grid view and the clicked view to ComponentGridView.a.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.support.ConfigPrefs;
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView;

import java.util.HashMap;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SearchEngineClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SearchEngineClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                WebBrowserHomeFragment f = (WebBrowserHomeFragment) target;
                // The clicked row's id picks one of six engine names; an unmatched id keeps the
                // stored engine.
                if (v.getId() == R.id.rl_duck) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "DuckDuckGo");
                } else if (v.getId() == R.id.rl_google) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "Google");
                } else if (v.getId() == R.id.rl_bing) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "Bing");
                } else if (v.getId() == R.id.rl_yahoo) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "Yahoo");
                } else if (v.getId() == R.id.rl_baidu) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "Baidu");
                } else if (v.getId() == R.id.rl_yandex) {
                    ConfigPrefs.setSearchEngine(f.requireContext(), "Yandex");
                }
                AnalyticsTracker at = AnalyticsTracker.getInstance();

                HashMap<String, Object> map = new HashMap<>();
                // The engine is read back from preferences, so the event reports the stored value
                // even when no row matched.
                map.put("search_engine", ConfigPrefs.getSearchEngine(f.requireContext()));
                map.put("page", "WebBrowserHomeFragment");

                at.trackEvent("switch_search_engine", map);

                // Icon update and popup dismissal run for every click, matched or not.
                f.updateSearchEngineIcon();
                f.searchEnginePopup.dismiss();
                break;
            }
            default:
                ComponentGridView.a((ComponentGridView) target, v);
                break;
        }
    }
}
