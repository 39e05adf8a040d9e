package ui.dialog;

import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import app.support.ConfigPrefs;
import analytics.AnalyticsTracker;

import java.util.HashMap;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One click listener class shared by several screens. action selects both the behaviour and the
 * type target is cast to: 2 picks a search engine, 1 saves toolbar actions, 0 dismisses a progress
 * dialog, and any other value finishes a cloud management screen. A target that does not match its
 * action fails with a ClassCastException on click.
 */
public final class DispatchingClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public DispatchingClickListener(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 2:
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                final String _engine;
                // Maps the clicked row's view id to an engine name. For an unknown id the saved
                // engine stays unchanged, but the event is still logged and the popup still
                // closes.
                if (v.getId() == R.id.rl_duck)
                {
                    _engine = "DuckDuckGo";
                }
                else if (v.getId() == R.id.rl_google)
                {
                    _engine = "Google";
                }
                else if (v.getId() == R.id.rl_bing)
                {
                    _engine = "Bing";
                }
                else if (v.getId() == R.id.rl_yahoo)
                {
                    _engine = "Yahoo";
                }
                else if (v.getId() == R.id.rl_baidu)
                {
                    _engine = "Baidu";
                }
                else if (v.getId() == R.id.rl_yandex)
                {
                    _engine = "Yandex";
                }
                else
                {
                    _engine = null;
                }

                if (_engine != null)
                {
                    ConfigPrefs.setSearchEngine(activity, _engine);
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> data = new HashMap<>();
                // The engine is read back from preferences, so with an unknown id the event
                // reports the previously saved engine.
                data.put("search_engine", ConfigPrefs.getSearchEngine(activity));
                data.put("page", "EditUrlActivity");
                tracker.trackEvent("switch_search_engine", data);
                activity.applySearchEngineIcon();
                activity.searchEnginePopup.dismiss();
                break;
            case 1:
                CustomToolbarActivity customToolbarActivity = (CustomToolbarActivity) target;
                customToolbarActivity.saveToolbarActions();
                break;
            case 0:
                ProgressDialogFragment fragment = (ProgressDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            // Any other action value, such as 3 or -1, lands here.
            default:
                CloudManagementActivity cloudManagementActivity = (CloudManagementActivity) target;
                cloudManagementActivity.finish();
                break;
        }
    }
}
