/*
 * Toggles the search engine picker on the URL edit screen. Unfolding hides the keyboard, shows the
 * popup below the search bar and checks the icon of the saved engine. Folding hides the list. Both
 * branches read and flip the activity's searchEngineListFolded flag, so successive clicks
 * alternate between them.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.support.ConfigPrefs;
import app.util.DimenUtils;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

public final class SearchEngineToggleListener implements View.OnClickListener {
    public final WebBrowserEditUrlActivity activity;

    public SearchEngineToggleListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebBrowserEditUrlActivity activity = this.activity;
        if (activity.searchEngineListFolded) {
            WebBrowserEditUrlActivity.LOG.debug("unfoldSearchEngineList");
            View decorView = activity.getWindow().getDecorView();
            // The keyboard is hidden through the decor view's window token. If the view or the
            // service is missing, this step is skipped and the popup still opens.
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
            if (decorView != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(decorView.getWindowToken(),0);
            }

            // The popup sits 4 dp below the search layout, converted to pixels for the current
            // screen density.
            int yOffSet =  DimenUtils.dpToPx(4.0f);
            activity.searchEnginePopup.showAsDropDown(activity.searchLayout, 0, yOffSet);
            activity.searchEngineListFolded = false;

            // All six check icons are hidden before one is shown, so at most one is visible
            // afterwards.
            activity.searchEngineList.setVisibility(View.VISIBLE);
            activity.duckCheckedIcon.setVisibility(View.GONE);
            activity.googleCheckedIcon.setVisibility(View.GONE);
            activity.bingCheckedIcon.setVisibility(View.GONE);
            activity.yahooCheckedIcon.setVisibility(View.GONE);
            activity.baiduCheckedIcon.setVisibility(View.GONE);
            activity.yandexCheckedIcon.setVisibility(View.GONE);

            // The saved name is matched case-sensitively against six names. Any other value leaves
            // caseIndex at -1, and then no icon is checked.
            String searchEngine = ConfigPrefs.getSearchEngine(activity);
            byte caseIndex = -1;
            switch(searchEngine) {
                case "Yandex":
                    caseIndex = 0;
                    break;
                case "Bing":
                    caseIndex = 1;
                    break;
                case "Baidu":
                    caseIndex = 2;
                    break;
                case "Yahoo":
                    caseIndex = 3;
                    break;
                case "DuckDuckGo":
                    caseIndex = 4;
                    break;
                case "Google":
                    caseIndex = 5;
                    break;
                default:
                    break;
            }

            switch(caseIndex) {
                case 0:
                    activity.yandexCheckedIcon.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.bingCheckedIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.baiduCheckedIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    activity.yahooCheckedIcon.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    activity.duckCheckedIcon.setVisibility(View.VISIBLE);
                    break;
                // Case 5 falls through to default, which only breaks, so it behaves the same as
                // the other cases.
                case 5:
                    activity.googleCheckedIcon.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        } else {
            // Folding only hides the list view and sets the flag again; the popup is not dismissed
            // here.
            WebBrowserEditUrlActivity.LOG.debug("foldSearchEngineList");
            activity.searchEngineListFolded = true;
            activity.searchEngineList.setVisibility(View.GONE);
        }
    }
}
