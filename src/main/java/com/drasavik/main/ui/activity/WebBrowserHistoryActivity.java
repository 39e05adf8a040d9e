/*
 * Shows the full browsing history with deletable rows, a Clear button in the title bar, and a
 * progress dialog while clearing runs. The presenter delivers history cursors through
 * showCategoryEntries, which swaps each into the adapter and closes the previous one; onDestroy
 * closes the last. showCategoryName opens the tagged progress dialog and showCategoryEmpty
 * switches it to its done message. ClearHistoryConfirmDialog's positive button reports to the
 * presenter. Leaving may first show an interstitial, unless the screen is in guide mode or the
 * list has no content.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.download.ui.MenuClickListener;
import app.norritro.ui.BrowserHistoryAdapter;
import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import browser.BrowserConfig;
import app.ui.callback2.CategoryListener;
import app.ui.callback2.ResetListener;
import app.data.BrowserHistoryCursor;
import app.sqlite.CursorHolder;
import app.ui.dialog.BottomTipsDialogFragment;
import mvp.RequiresPresenter;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(WebBrowserHistoryPresenter.class)
public class WebBrowserHistoryActivity extends VDBaseActivity<ResetListener> implements CategoryListener {
    /**
     * Adapter whose history field holds the current cursor; loaded is set true once any cursor has
     * arrived.
     */
    public BrowserHistoryAdapter historyAdapter;
    /** What the history list reports to: it opens or deletes rows through this activity. */
    public abstract class HistoryItemListener implements BrowserHistoryAdapter.HistoryListener {
        public final WebBrowserHistoryActivity activity = WebBrowserHistoryActivity.this;
    }

    public final HistoryItemListener historyItemListener = new HistoryItemListener(){

    };


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategoryEmpty() {
        // Finds the progress dialog that showCategoryName added under the same tag and shows the
        // done message in it; nothing happens if it is no longer attached.
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("clear_history");
        if (dialogFragment != null) {
            dialogFragment.showDoneMessage(getString(R.string.history_cleared));
        }
    }

    @Override
    public void showCategoryName(String job) {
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

        // When the base class has already finished the activity, setup stops here and
        // historyAdapter stays null.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_webbrowser_history);

        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        TextView selectModeTitle = titleBar.findViewById(R.id.mode_view)
                .findViewById(R.id.th_tv_title);
        selectModeTitle.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);

        List<TitleBar.MenuItem> items = new ArrayList<>();

        // The title bar gets one button, a delete icon with the Clear text, tinted with the
        // primary text color.
        TitleBar.MenuItem titleBarMenuItem = new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_delete),
                new TitleBar.ButtonText(R.string.clear), new com.applovin.impl.sdk.nativeAd.h_2(this));
        titleBarMenuItem.iconColorRes = R.color.text_common_color_first;
        titleBarMenuItem.tintIcon = true;


        items.add(titleBarMenuItem);

        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.browsing_history);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);

        titleBar.getConfigure().setButtons(items);

        titleBar.elevation = 0.f;

        titleBar.iconTintColor =
                getColor(R.color.text_common_color_first);
        titleBar.titleBackgroundColor =
                getColor(R.color.transparent);
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new MenuClickListener(this, 2));
        // Settings collected on titleBarConfigure are applied only after all of them are set.
        titleBarConfigure.apply();

        ThinkRecyclerView historyRecyclerView = findViewById(R.id.rv_history);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        historyAdapter = new BrowserHistoryAdapter(this, historyItemListener);
        // loaded starts false and is set true when the first cursor arrives in
        // showCategoryEntries.
        historyAdapter.loaded = false;
        historyAdapter.showDelete = true;
        historyRecyclerView.setAdapter(historyAdapter);

        View emptyView = findViewById(R.id.empty_view);
        // The empty check runs before any cursor is delivered; the empty view stays hidden until
        // the loaded history turns out empty.
        historyRecyclerView.emptyView = emptyView;
        historyRecyclerView.checkIfEmpty();
    }

    @Override
    public void onDestroy() {
        // Closes and drops the adapter's cursor before super.onDestroy, then destroys the
        // adapter's ads.
        if (historyAdapter != null) {
            CursorHolder cursor = historyAdapter.history;
            if (cursor != null) {
                cursor.close();
                historyAdapter.history = null;
                historyAdapter.notifyDataSetChanged();
            }
            historyAdapter.destroyAds();
        }
        super.onDestroy();
    }

    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void finish() {
        // Guide mode or an adapter with no content finishes at once, without the ad.
        if (getIntent().getBooleanExtra("is_guide_mode", false) || historyAdapter.getContentCount() <= 0) {
            super.finish();
            return;
        }
        // Otherwise finishing waits until the I_CloseHistoryManage interstitial reports that it is
        // showing.
        InterstitialAdController.getInstance().showByProgressMode(this, "I_CloseHistoryManage", new InterstitialAdController.AdShowCallback() {
            @Override
            public void onAdShowing() {
                // Calls super.finish rather than finish, so the ad path is not entered again; the
                // isFinishing guard avoids finishing twice.
                if (!isFinishing()) {
                    WebBrowserHistoryActivity.super.finish();
                }
            }
        });
    }

    @Override
    public void showCategoryEntries(BrowserHistoryCursor itemCursor) {
        if (historyAdapter != null) {
            historyAdapter.loaded = true;
            CursorHolder oldCursor = historyAdapter.history;
            if (oldCursor != itemCursor) {
                if (oldCursor != null) {
                    oldCursor.close();
                }
                historyAdapter.history = itemCursor;
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bottom confirmation dialog for clearing history: the negative button only dismisses it, and
     * the positive button reports to the presenter.
     */
    public static class ClearHistoryConfirmDialog extends BottomTipsDialogFragment {

        @Override
        public void onNegativeClicked() {
            dismiss();
        }

        @Override
        public Drawable getButtonBackground() {
            return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
        }

        @Override
        public int getButtonTextColor() {
            return requireContext().getColor(R.color.primary_color);
        }

        @Override
        public void onPositiveClicked() {
            // getActivity returns null once the fragment is detached, and the click is then
            // ignored.
            WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) getActivity();
            if (activity != null) {
                AnalyticsTracker.getInstance().trackEvent("click_clear_all_history", null);
                ((ResetListener) activity.presenterDelegate.getPresenter()).onResetCancelled();
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
