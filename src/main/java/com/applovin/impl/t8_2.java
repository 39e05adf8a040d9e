// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import androidx.fragment.app.Fragment;

import app.download.ui.WebBrowserFragment;
import app.norritro.ui.OptionItemProvider;
import app.ui.dialog.BottomMenuDialogFragment;

/**
 * Option callback built with the BottomMenuDialogFragment that shows the link menu.
 */
public class t8_2 implements OptionItemProvider.OptionClickCallback {
    public Object first;

    public t8_2(BottomMenuDialogFragment p0) {
        this.first = p0;
    }

    /**
     * "Open in new tab" of the link menu: the link opens in a new tab of the browser the menu
     * belongs to, and the menu closes either way.
     */
    @Override
    public void onOptionSelected() {
        BottomMenuDialogFragment fragment = (BottomMenuDialogFragment) first;
        Fragment parent = fragment.getParentFragment();
        // A parent of another type, or none at all (getParentFragment returns null, which fails
        // instanceof), skips opening the link.
        if (parent instanceof WebBrowserFragment) {
            ((WebBrowserFragment) parent).openUrlInParent(fragment.contentUrl, true);
        }
        // dismissAllowingStateLoss closes the menu even after the host has saved its state, where
        // dismiss would throw IllegalStateException.
        fragment.dismissAllowingStateLoss();
    }
}
