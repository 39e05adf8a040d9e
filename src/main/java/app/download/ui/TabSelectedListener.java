/*
 * Styles the downloaded screen's tabs. A selected tab's title gets the primary text color in a
 * medium bold face, and an unselected one gets the third text color in plain sans-serif. Selecting
 * the second tab also posts a DelayedActionRunnable3, and every selection tells the parent
 * fragment to activate its current child.
 */
package app.download.ui;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import debug.DebugLog;
import com.google.android.material.tabs.TabLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DownloadedParentListFragment fragment;

    public TabSelectedListener(DownloadedParentListFragment downloadedParentListFragment) {
        this.fragment = downloadedParentListFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        DebugLog.log("onTabSelected, position:", i, DownloadedParentListFragment.logger);
        View view = tab.getCustomView();
        DownloadedParentListFragment downloadedParentListFragment = this.fragment;
        // Tabs without a custom view keep their default styling; a custom view must contain
        // tv_tab_title, or the TextView lookup returns null.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setTextColor(downloadedParentListFragment.requireContext().getColor(R.color.text_common_color_first));
            // Style 1 is Typeface.BOLD; the unselected style 0 below is Typeface.NORMAL.
            textView.setTypeface(Typeface.create("sans-serif-medium", 1));
        }
        if (i == 1) {
            // new Handler() uses the current thread's looper, so the runnable runs after this
            // callback returns rather than inside it.
            new Handler().post(new DelayedActionRunnable3(this, 0));
        }
        // Runs on every selection, including selection of the first tab.
        downloadedParentListFragment.triggerChildFragmentActive();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_third));
            textView.setTypeface(Typeface.create("sans-serif", 0));
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
