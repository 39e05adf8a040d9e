/*
 * Runs a four-page onboarding guide in a ViewPager2. The adapter builds each page from a layout
 * chosen by screen height, and a page-change callback updates the dot indicator and the next
 * button as pages are selected. The close view is shown only on the last page, where the button
 * text becomes OK. Entering logs guide_page_enter, and leaving by back sets RESULT_OK.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.AnalyticsTracker;

import app.log.Logger2;
import app.player.ui.SwitchableActionClickListener;
import app.ui.listeners2.ShowSecondTabClickListener;
import app.mvp.BasePresenter;

import com.drasavik.main.ui.view.NavigationDotView;

import app.download.ui.DispatchingClickListener2;
import app.download.ui.MultiActionClickListener;
import app.download.ui.MultiActionClickListener2;

import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class WebBrowserNavigationActivity extends VDBaseActivity<BasePresenter> {

    public static final Logger2 LOG = Logger2.forClass(WebBrowserNavigationActivity.class);
    public View closeView;
    public ViewPager2 viewPager;
    public Button nextButton;
    public NavigationDotView navigationDotView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_navigation);

        // Screens under 700 dp tall get the compact page layout; the choice is made once here and
        // passed to the adapter.
        boolean smallScreen = AppUtils.getScreenSizeDp(this).height < 700.0F;

        navigationDotView = findViewById(R.id.view_navigation_view);
        // The first dot is selected before the pager is set up, so the indicator matches page 0
        // from the start.
        navigationDotView.selectDot(0);

        viewPager = findViewById(R.id.view_pager);

        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this, smallScreen);
        viewPager.setAdapter(guidePagerAdapter);
        // pageChangeListener is declared after onCreate, but as an instance field initializer it
        // is assigned at construction, so it is not null here.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        nextButton = findViewById(R.id.btn_next);

        closeView = findViewById(com.ironsource.adqualitysdk.sdk.R.id.iv_close);
        // The close view gets its listener here, while its visibility is left to the page
        // callback.
        closeView.setOnClickListener(new MultiActionClickListener(this, 2));

        AnalyticsTracker.getInstance().trackEvent("guide_page_enter", null);
    }

    // Updates the dot indicator and the next button for the selected guide page; only the last page shows the close view
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new PageCallback();

    /**
     * Callback bound to the enclosing activity. Each case sets the dot, the button text, a new
     * click listener and the close view's visibility.
     */
    public final class PageCallback extends ViewPager2.OnPageChangeCallback {
        public final WebBrowserNavigationActivity owner = WebBrowserNavigationActivity.this;

        @Override
        public final void onPageSelected(int position) {
            // Positions outside 0 to 3 change nothing; the adapter never has more than four pages.
            switch (position) {
                case 0: {
                    navigationDotView.selectDot(0);
                    nextButton.setText(getString(R.string.next));
                    // The listeners for pages 0, 2 and 3 receive this callback, while the page 1
                    // listener receives the activity.
                    nextButton.setOnClickListener(new MultiActionClickListener2(this, 3));
                    closeView.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    navigationDotView.selectDot(1);
                    nextButton.setText(getString(R.string.next));
                    nextButton.setOnClickListener(new ShowSecondTabClickListener(WebBrowserNavigationActivity.this));
                    closeView.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    navigationDotView.selectDot(2);
                    nextButton.setText(getString(R.string.next));
                    nextButton.setOnClickListener(new SwitchableActionClickListener(this, 1));
                    closeView.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    navigationDotView.selectDot(3);
                    // On the last page the OK label comes from the ad SDK's R class, and the close
                    // view becomes visible.
                    nextButton.setText(getString(com.ironsource.adqualitysdk.sdk.R.string.ok));
                    nextButton.setOnClickListener(new DispatchingClickListener2(this, 4));
                    closeView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public final int getBarMode() {
        return 15;
    }

    @Override
    public final void handleBackPressed() {
        LOG.debug("finish()");

        setResult(Activity.RESULT_OK);
        super.handleBackPressed();
    }

    /**
     * Supplies the four guide pages; each page's content is fixed by its view type when the holder
     * is created.
     */
    public static final class GuidePagerAdapter extends RecyclerView.Adapter {
        public final WebBrowserNavigationActivity activity;
        public final boolean smallScreen;

        public GuidePagerAdapter(WebBrowserNavigationActivity activity, boolean smallScreen) {
            this.activity = activity;
            this.smallScreen = smallScreen;
        }

        @Override
        public final int getItemCount() {
            // The fixed page count matches the four cases handled in PageCallback.
            return 4;
        }

        @Override
        public final int getItemViewType(int position) {
            switch (position) {
                case 3:
                    return 3;
                case 2:
                    return 2;
                case 1:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GuidePagerAdapter.GuidePageViewHolder viewHolder = (GuidePagerAdapter.GuidePageViewHolder) holder;

        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both the compact and regular layouts must contain tv_step, tv_title and img_content,
            // because these are looked up before the switch.
            View view;
            if (smallScreen) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_web_browser_navigation_small_screen, parent, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.view_web_browser_navigation, parent, false);
            }

            AppCompatTextView tvStep = view.findViewById(R.id.tv_step);
            AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
            AppCompatImageView imgContent = view.findViewById(R.id.img_content);

            switch (viewType) {
                case 1:
                    tvStep.setText(R.string.second);
                    tvTitle.setText(R.string.play_the_video);
                    imgContent.setImageResource(R.drawable.pic_guide_b);
                    break;
                case 2:
                    tvStep.setText(R.string.third);
                    tvTitle.setText(R.string.tap_to_download);
                    imgContent.setImageResource(R.drawable.pic_guide_c);
                    break;
                case 3: {
                    // The last page replaces the view with its own layout regardless of
                    // smallScreen. The text and image views found in the first layout are not
                    // used.
                    view = LayoutInflater.from(activity).inflate(R.layout.view_web_browser_navigation_last, parent, false);
                    break;
                }
                // Type 0 and any other type show the first step.
                default:
                    tvStep.setText(R.string.first);
                    tvTitle.setText(R.string.visit_the_website);
                    imgContent.setImageResource(R.drawable.pic_guide_a);
                    break;
            }

            return new GuidePagerAdapter.GuidePageViewHolder(view);
        }

        /**
         * Plain holder; the page view is fully set up before it is wrapped.
         */
        public static final class GuidePageViewHolder extends RecyclerView.ViewHolder {
            public GuidePageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
