/*
 * Shows cloud transfer tasks in two tabs, uploads at position 0 and downloads at position 1, held
 * in a ViewPager2 and linked to a TabLayout. onCreate styles the title bar, wires the tabs, shows
 * a tip view according to a preference and builds a message whose player-tab name is a clickable,
 * underlined, coloured span. It then calls the presenter's onCompleted. The presenter answers
 * through setSize, which can switch the pager to the downloads tab.
 */
package com.drasavik.main.ui.activity.cloud;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.VDBaseActivity;
import com.drasavik.main.ui.presenter.NorriTroTaskPresenter;

import app.ui.callback2.DialogView;
import app.ui.callback2.SizeView;

import app.download.ui.ActionBarClickListener;
import app.download.ui.CloudDownloadTaskFragment;
import app.download.ui.CloudUploadTaskFragment;

import app.support.ConfigPrefs;

import app.log.Logger2;
import app.cloud.ui.NorriTroDownloadedSpan;

import mvp.RequiresPresenter;

import app.pager.FragmentStatePagerBase;
import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(NorriTroTaskPresenter.class)
public class NorriTroTaskActivity extends VDBaseActivity<DialogView> implements SizeView {

    public static final int NO_VALUE;
    public ViewPager2 viewPager;
    public TextView downloadMessageView;

    static {
        NO_VALUE = 0;
        String tag = Logger2.tag;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cloud_transfer_task);

        // One right-button slot is reserved; begin() and apply() bracket the title, colour,
        // elevation and back-button changes.
        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        titleBar.setRightButtonCount(1);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        titleBar.elevation = 0.0F;
        titleBar.titleBackgroundColor = getColor(R.color.primary_bg_color_for_table);
        configure.setTitle(R.string.cloud_transfer_task);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, v -> finish());
        configure.apply();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        TaskPagerAdapter adapter = new TaskPagerAdapter(NorriTroTaskActivity.this);
        viewPager.setAdapter(adapter);

        // Passing true makes the mediator rebuild the tabs when the adapter's data changes; the
        // last argument sets up each tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, true, new com.facebook.login.n_2(this, 5));
        mediator.attach();
        downloadMessageView = findViewById(R.id.tv_download_message);
        findViewById(com.ironsource.adqualitysdk.sdk.R.id.iv_close).setOnClickListener(new ActionBarClickListener(this, 3));

        View tipView = findViewById(R.id.tip_view);
        // Defaults to true, so the tip stays visible until that preference is stored as false.
        tipView.setVisibility(ConfigPrefs.prefs.getBoolean(NorriTroTaskActivity.this, "should_show_cloud_transfer_tip_view", true) ? View.VISIBLE : View.GONE);

        String string = getString(R.string.player_tab);
        String s = String.format(getString(R.string.message_cloud_file_downloaded_from), string);
        SpannableString spannableString = new SpannableString(s);
        // Assumes the formatted message contains the tab name; the span covers its first
        // occurrence, from start up to but not including end.
        int start = s.indexOf(string);
        int end = start + string.length();
        // The clickable span reacts to taps only because LinkMovementMethod is set on the TextView
        // below; the underline and colour spans over the same range make it look like a link.
        spannableString.setSpan(new NorriTroDownloadedSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.primary_color));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        downloadMessageView.setText(spannableString);
        downloadMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        downloadMessageView.setVisibility(View.VISIBLE);

        presenterDelegate.getPresenter().onCompleted();
    }

    /**
     * Switches to the downloads tab without animation only when the first value is 0 or less and
     * the second is positive. For example, (0, 3) switches, while (2, 3) and (0, 0) leave the
     * current tab.
     */
    @Override
    public final void setSize(int width, int height) {
        if (width <= 0 && height > 0) {
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Position 0 creates the upload fragment and any other position the download fragment; with a
     * count of 2, position 1 is always downloads.
     */
    public static final class TaskPagerAdapter extends FragmentStatePagerBase {

        @Override
        @NonNull
        public final Fragment createFragment(int i) {
            return i == 0 ? new CloudUploadTaskFragment() : new CloudDownloadTaskFragment();
        }

        @Override
        public final int getItemCount() {
            return 2;
        }

        public TaskPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }
    }
}
