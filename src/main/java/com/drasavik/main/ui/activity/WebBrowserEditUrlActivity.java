/*
 * Runs the address-bar screen of the in-app browser, where the user types a URL or search words,
 * sees matching history below, and picks a search engine from a popup. Each edit in the box is
 * passed to the presenter. The CategoryView callbacks below receive history cursors and drive the
 * clear-history progress dialog. A typed entry or a tapped history row is turned into a full URL
 * by setResultUrl and returned to the caller as the activity result. Closing may first show an
 * interstitial ad, unless the screen runs in guide mode or the history list has no content.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.download.ui.MultiActionClickListener3;
import app.download.ui.RenameOrCastClickListener;
import app.norritro.ui.EditUrlListAdapter;
import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import app.support.ConfigPrefs;
import app.support.BrowserConfig;
import app.ui.callback2.CategoryView;
import app.ui.callback2.TaskListener;
import app.data.BrowserHistoryCursor;
import app.sqlite.CursorHolder;
import app.model.ClipboardItem;
import app.ui.listeners2.ClearAllEditUrlListener;
import app.ui.listeners2.SearchEngineDismissListener;
import app.ui.listeners2.SearchEngineToggleListener;
import app.ui.listeners2.TouchConsumeListener;
import app.log.Logger2;
import mvp.RequiresPresenter;
import app.remoteconfig.RemoteConfig;
import app.adapters.EventTracker;
import ui.dialog.DispatchingClickListener;
import app.browser.DefaultBrowserUtil;
import com.applovin.impl.pa_2;
import ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends VDBaseActivity<TaskListener> implements CategoryView {
    public static final Logger2 LOG = new Logger2("WebBrowserEditUrlActivity");

    public EditText urlEditText;

    public EditUrlListAdapter historyAdapter;
    public ThinkRecyclerView historyRecyclerView;
    public ImageButton clearButton;
    /**
     * Label under the list; showCategoryItems shows either this label or the disclaimer, never
     * both.
     */
    public View noHistoryView;
    public boolean historyVisible = true;
    /** Whether the search engine list is folded; the toggle flips it. */
    public boolean searchEngineListFolded = true;
    /**
     * Clear-history button: the text watcher shows it only while the box is empty, and
     * showCategoryItems also needs the cursor to hold rows.
     */
    public View clearHistoryView;
    /**
     * Disclaimer block; both onCreate and showCategoryItems read the remote flag
     * ShowDisclaimOnEditUrlPage, defaulting to false, to decide whether it shows.
     */
    public View disclaimerView;
    public LinearLayout searchEngineList;
    /**
     * Popup holding the search engine rows, built once in onCreate and reused for each toggle.
     */
    public PopupWindow searchEnginePopup;
    /**
     * Checkmarks beside the engine rows, looked up in onCreate from the popup view rather than
     * from the activity layout.
     */
    public ImageView yandexCheckedIcon;
    public ImageView baiduCheckedIcon;
    public ImageView yahooCheckedIcon;
    public ImageView bingCheckedIcon;
    public ImageView googleCheckedIcon;
    public ImageView duckCheckedIcon;
    public RelativeLayout searchLayout;
    /**
     * Icon beside the box; clicks go to searchEngineIconClickListener, and applySearchEngineIcon
     * keeps its image in step with the saved engine.
     */
    public ImageView searchEngineIcon;

    /**
     * One listener instance, shared by every engine row that onCreate wires up.
     */
    public final DispatchingClickListener searchEngineClickListener = new DispatchingClickListener(this, 2);

    public final SearchEngineToggleListener searchEngineIconClickListener = new SearchEngineToggleListener(this);

    /**
     * Submits the box on the keyboard Done action or a hardware Enter key; returning true marks
     * the event as handled, anything else is left to the default handling.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // event is null when the action comes from the soft keyboard rather than a key press,
            // so it is null-checked before its key code is read.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                EventTracker.trackEvent("from", "user_input", AnalyticsTracker.getInstance(), "click_url_search_box");
                // Passes the raw text; setResultUrl trims it and turns it into a URL.
                setResultUrl(WebBrowserEditUrlActivity.this, urlEditText.getText().toString());
                return true;
            }
            return false;
        }
    };

    public final TextWatcher urlTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = urlEditText.getText().toString();

            // Empty box hides the clear-text button and shows clear-history; any text flips both,
            // so at most one of the two is visible.
            if ("".equals(keyword)) {
                clearButton.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                clearHistoryView.setVisibility(View.GONE);
            }
            // Runs on every edit, including deleting down to empty, and passes the untrimmed text,
            // unlike the trimmed first query in onCreate.
            presenterDelegate.getPresenter().onTaskNamed(keyword);
        }
    };

    /** What the history list reports: a row chosen, or a history row to delete. */
    public abstract class HistoryItemClickListener implements EditUrlListAdapter.UrlSelectedListener {
        public final WebBrowserEditUrlActivity activity = WebBrowserEditUrlActivity.this;

        public abstract void onHistoryItemClick(String url);

        public abstract void onDeleteHistoryItem(long historyId);
    }

    /**
     * A tapped row finishes the screen with that row's URL; a delete request passes the row id to
     * the presenter.
     */
    public final HistoryItemClickListener historyItemClickListener =
            new HistoryItemClickListener() {
                @Override
                public void onHistoryItemClick(final String url) {
                    EventTracker.trackEvent("from", "click_history", AnalyticsTracker.getInstance(), "click_url_search_box");
                    setResultUrl(WebBrowserEditUrlActivity.this, url);
                }

                @Override
                public void onDeleteHistoryItem(long historyId) {
                    presenterDelegate.getPresenter().onTaskDone(historyId);
                }
            };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategoryEmpty() {
        // Looks up the progress dialog that showCategory added under the same tag; if it is no
        // longer attached, nothing is reported.
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("clear_history");
        if (dialogFragment != null) {
            dialogFragment.showDoneMessage(getString(R.string.history_cleared));
        }
    }

    /**
     * Opens the clearing progress dialog for the job id it is given, tagged clear_history so that
     * showCategoryEmpty can find it later.
     */
    @Override
    public void showCategory(String job) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.clearing);
        parameter.minDisplayMillis = 500;
        parameter.taskId = job;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "clear_history");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the base class has already finished the activity, no layout is set and every view
        // field stays null.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_webbrowser_edit_url);

        urlEditText = findViewById(R.id.et_url);
        urlEditText.setOnEditorActionListener(editorActionListener);
        urlEditText.addTextChangedListener(urlTextWatcher);

        clearButton = findViewById(R.id.ib_clear);
        clearButton.setOnClickListener(new RenameOrCastClickListener(this, 2));

        historyRecyclerView = findViewById(R.id.rv_history);
        historyRecyclerView.setHasFixedSize(true);
        // The empty view is shown or hidden by checkIfEmpty, which showCategoryItems calls after
        // each cursor.
        historyRecyclerView.setEmptyView(findViewById(R.id.empty_view));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        String curUrl = intent.getStringExtra("url");
        String curTitle = intent.getStringExtra("title");
        // is_from_home only picks the source label of the analytics event below.
        boolean isFromHome = intent.getBooleanExtra("is_from_home", false);

        HashMap<String, Object> params = new HashMap<>();
        params.put("from", isFromHome ? "from_home" : "from web browser page");
        AnalyticsTracker.getInstance().trackEvent("enter_edit_url_page", params);

        // The page the caller was on becomes an extra adapter item only if its URL is non-empty
        // and not about:blank; a missing title becomes an empty string.
        ClipboardItem curUrlItem = null;
        if (curUrl != null && !TextUtils.isEmpty(curUrl) && !curUrl.equals("about:blank")) {
            curUrlItem = new ClipboardItem();
            curUrlItem.url = curUrl;
            curUrlItem.title = TextUtils.isEmpty(curTitle) ? "" : curTitle;
        }
        historyAdapter = new EditUrlListAdapter(this, historyItemClickListener, curUrlItem);
        // The list starts hidden and stays so until showCategoryItems receives the first cursor
        // and clears the flag.
        historyAdapter.hidden = true;
        historyRecyclerView.setAdapter(historyAdapter);

        clearHistoryView = findViewById(R.id.iv_clear_history);
        clearHistoryView.setOnClickListener(new MultiActionClickListener3(this, 2));

        TextView tvDisclaimer1 = findViewById(R.id.tv_disclaimer_1);

        tvDisclaimer1.setText(DefaultBrowserUtil.colorizeText(
                this,
                R.color.primary_color,
                getString(R.string.navigation_tips_1)
        ));

        disclaimerView = findViewById(R.id.v_disclaimer);

        // With no remote value the default false applies, which hides the disclaimer.
        if (!RemoteConfig.getInstance().getBoolean("vd", "ShowDisclaimOnEditUrlPage", false)) {
            disclaimerView.setVisibility(View.GONE);
        } else {
            disclaimerView.setVisibility(View.VISIBLE);
        }

        noHistoryView = findViewById(R.id.tv_no_history);

        searchLayout = findViewById(R.id.rl_search);

        View searchEngineListPopupView =
                View.inflate(this, R.layout.view_search_engin_list_popup_window_in_edit_url_list, null);

        // Wraps its content in both directions and is created focusable; outside touches are
        // enabled, and any dismissal runs SearchEngineDismissListener.
        searchEnginePopup = new PopupWindow(searchEngineListPopupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        searchEnginePopup.setTouchable(true);
        searchEnginePopup.setOutsideTouchable(true);
        searchEnginePopup.setOnDismissListener(new SearchEngineDismissListener(this));

        searchEngineIcon = findViewById(R.id.img_search_engin);
        searchEngineIcon.setOnClickListener(searchEngineIconClickListener);

        // Engine rows belong to the inflated popup view, so they are found there and not through
        // the activity's findViewById.
        searchEngineList = searchEngineListPopupView.findViewById(R.id.ll_search_engin_list);
        searchEngineList.setOnTouchListener(new TouchConsumeListener());

        duckCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_duck_search_engin_checked);
        googleCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_google_search_engin_checked);
        bingCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_bing_search_engin_checked);
        yahooCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_yahoo_search_engin_checked);
        baiduCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_baidu_search_engin_checked);
        yandexCheckedIcon = searchEngineListPopupView.findViewById(R.id.img_yandex_search_engin_checked);

        searchEngineListPopupView.findViewById(R.id.rl_duck).setOnClickListener(searchEngineClickListener);
        searchEngineListPopupView.findViewById(R.id.rl_google).setOnClickListener(searchEngineClickListener);
        searchEngineListPopupView.findViewById(R.id.rl_bing).setOnClickListener(searchEngineClickListener);
        searchEngineListPopupView.findViewById(R.id.rl_yahoo).setOnClickListener(searchEngineClickListener);
        searchEngineListPopupView.findViewById(R.id.rl_yandex).setOnClickListener(searchEngineClickListener);

        // Sets the engine icon from the saved preference before the user can search.
        applySearchEngineIcon();

        // Focus plus select-all means the first keystroke replaces any text already in the box.
        urlEditText.requestFocus();
        urlEditText.selectAll();
        // First query, run once at startup with the trimmed box text.
        String keyword = urlEditText.getText().toString().trim();
        presenterDelegate.getPresenter().onTaskNamed(keyword);
    }

    /**
     * Maps the saved engine name to its icon; a name that matches no case leaves the current image
     * unchanged.
     */
    public void applySearchEngineIcon() {
        LOG.debug("applySearchEngine");
        switch (ConfigPrefs.getSearchEngine(this)) {
            case "DuckDuckGo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_duck);
                break;
            case "Google":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_google);
                break;
            case "Bing":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_bing);
                break;
            case "Yahoo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_yahoo);
                break;
            case "Baidu":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_baidu);
                break;
            case "Yandex":
                searchEngineIcon.setImageResource(R.drawable.ic_vector_search_yandex);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases history state before super.onDestroy: clears the keyword, closes and drops the
        // cursor, then detaches the listener and destroys the adapter's ads.
        if (historyAdapter != null) {
            historyAdapter.setKeyword(null);
            CursorHolder cursor = historyAdapter.historyCursor;
            if (cursor != null) {
                cursor.close();
                historyAdapter.historyCursor = null;
                // Notified only after the field is nulled, so the list redraws without the closed
                // cursor.
                historyAdapter.notifyDataSetChanged();
            }
            historyAdapter.listener = null;
            historyAdapter.destroyAds();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // r is the deferred finishing action; it runs either at once or when the close ad starts
        // showing.
        pa_2 r = new pa_2(this, 4);

        // Guide mode or an adapter with no content skips the ad and runs r immediately.
        if (getIntent().getBooleanExtra("is_guide_mode", false) || historyAdapter.getContentCount() <= 0) {
            r.run();
            return;
        }
        // Otherwise the close ad for placement I_CloseEditUrl is requested, and FinishCallback
        // runs r once the controller reports it is showing.
        InterstitialAdController.getInstance().showByProgressMode(this, "I_CloseEditUrl", new FinishCallback(r));
    }

    // Finishes through the base implementation, skipping the close ad and the exit animation
    public static void finishNoAnimation(final WebBrowserEditUrlActivity activity) {
        // The isFinishing guard turns repeat calls into no-ops.
        if (!activity.isFinishing()) {
            activity.superFinish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Turns typed text into a loadable URL, stores it under the extra "url" with RESULT_OK, and
     * finishes; null or empty input is logged and the screen stays open.
     */
    public static void setResultUrl(WebBrowserEditUrlActivity activity, String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            LOG.error("Raw url is empty", null);
            return;
        }

        String url = rawUrl.trim();
        if (!Pattern.compile("^.+://[^/]+.*$").matcher(url).matches()
                && !url.toLowerCase(Locale.getDefault()).startsWith("file:///android_asset/")) {
            if (!url.contains("://") && url.contains(".")) {
                // Domain without a scheme
                url = "https://" + url;
            } else {
                // For search keywords
                String searchUrlPrefix;
                // Picks the query prefix from the saved engine name; the result is the prefix plus
                // the encoded text.
                switch (ConfigPrefs.getSearchEngine(activity)) {
                    case "Yandex":
                        searchUrlPrefix = "https://yandex.com/search/?text=";
                        break;
                    case "Bing":
                        searchUrlPrefix = "https://bing.com/search?q=";
                        break;
                    case "Baidu":
                        searchUrlPrefix = "https://www.baidu.com/s?wd=";
                        break;
                    case "Yahoo":
                        searchUrlPrefix = "https://search.yahoo.com/search;?p=";
                        break;
                    case "DuckDuckGo":
                        searchUrlPrefix = "https://duckduckgo.com/?q=";
                        break;
                    case "Google":
                        // The Google prefix can be replaced by a custom URL from
                        // BrowserConfig.
                        searchUrlPrefix = BrowserConfig.isCustomGoogleSearchUrlEnabled()
                                ? BrowserConfig.getCustomGoogleSearchUrl()
                                : "https://www.google.com/search?q=";
                        break;
                    default:
                        searchUrlPrefix = null;
                        break;
                }
                String searchUrl = null;
                try {
                    // URLEncoder form-encodes the text, so cats and dogs becomes cats+and+dogs
                    // before the prefix is prepended.
                    searchUrl = searchUrlPrefix + URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported
                }
                url = searchUrl;
            }
        }

        // The caller receives the result only once the activity actually finishes, and finish here
        // is the overridden one, so the close ad may show first.
        final Intent intent = new Intent();
        intent.putExtra("url", url);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void showCategoryItems(BrowserHistoryCursor itemCursor) {
        // Unhides the list, swaps in a new cursor while closing the old one, then updates the
        // empty view, the disclaimer and the clear button.
        if (historyAdapter != null) {
            historyAdapter.hidden = false;
            CursorHolder oldCursor = historyAdapter.historyCursor;
            // When the same cursor arrives again it is kept open and not redrawn; closing it would
            // leave the adapter holding a closed cursor.
            if (oldCursor != itemCursor) {
                if (oldCursor != null) {
                    oldCursor.close();
                }
                historyAdapter.historyCursor = itemCursor;
                historyAdapter.notifyDataSetChanged();
            }
            historyRecyclerView.checkIfEmpty();
            // With an empty box and the remote flag on, the disclaimer replaces the no-history
            // label; any typed text shows the label instead.
            if (TextUtils.isEmpty(urlEditText.getText()) &&
                    RemoteConfig.getInstance().getBoolean("vd", "ShowDisclaimOnEditUrlPage", false)) {
                noHistoryView.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.VISIBLE);
            } else {
                noHistoryView.setVisibility(View.VISIBLE);
                disclaimerView.setVisibility(View.GONE);
            }

            // Shown only for an empty box with at least one row: an empty box with 3 rows shows
            // it, while typing cat or a zero-row cursor hides it.
            clearHistoryView.setVisibility(
                    !TextUtils.isEmpty(urlEditText.getText().toString()) || itemCursor.getCount() <= 0 ?
                            View.GONE : View.VISIBLE
            );
        }
    }

    /**
     * Confirmation dialog for clearing all history; the positive button passes this fragment to
     * ClearAllEditUrlListener, and the negative button has no listener.
     */
    public static class ClearHistoryDialogFragment extends BaseDialogFragment {

        @Override
        public @NonNull
        Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.msg_clear_browsing_history);
            builder.setMessage(R.string.confirm_clear_browsing_history);
            builder.setPositiveButton(R.string.clear, new ClearAllEditUrlListener(this));
            builder.setNegativeButton(com.ironsource.adqualitysdk.sdk.R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Lets the static helper reach Activity.finish directly, bypassing the overridden finish and
     * its ad.
     */
    private void superFinish() {
        super.finish();
    }
}
