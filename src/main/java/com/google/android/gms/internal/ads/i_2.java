/*
 * Tab labeller for a TabLayoutMediator, plus a static helper: c returns a new builder holding
 * first then second, open for more appends.
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;

/**
 * Names the tabs of the device video list from its titles, and c starts a builder with two
 * strings.
 */
public final class i_2 implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position must be a valid index of TAB_TITLES, so the pager may have no more pages than
        // there are titles, or ArrayIndexOutOfBoundsException is thrown.
        tab.setText(AllVideosInDeviceActivity.TAB_TITLES[position]);
    }

    @NonNull
    public static StringBuilder c(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
