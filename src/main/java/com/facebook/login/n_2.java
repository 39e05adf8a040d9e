// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.login;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Tab labeller for a TabLayoutMediator; kind selects which set of tabs is labelled.
 */
public class n_2 implements TabLayoutMediator.TabConfigurationStrategy {
    public Object first;
    public int kind;

    public n_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /** 5: the cloud transfer task tabs, uploads first, then downloads. */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // With any other kind the tab is left without text.
        if (kind == 5) {
            // Only position 0 reads upload; every other position reads download, so 1 and 2 both
            // do.
            tab.setText(position == 0 ? R.string.upload : R.string.download);
        }
    }
}
