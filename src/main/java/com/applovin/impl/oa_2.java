// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import androidx.fragment.app.DialogFragment;

/**
 * The constructor used fixes what first holds. Kind 1 expects a DialogFragment and kind 4 a
 * SubtitleTextView; any other kind does nothing, and a kind that does not match the stored type
 * throws ClassCastException when run.
 */
public class oa_2 implements Runnable {
    public Object first;
    public int kind;

    public oa_2(DialogFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public oa_2(com.welvelix.thvideoplayer.ui.view.SubtitleTextView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The placeholder dialog of a fragment that has nothing to show: close it.
                ((DialogFragment) first).dismissAllowingStateLoss();
                return;
            case 4:
                // The subtitle now sits at the bottom: the drag starts from there.
                com.welvelix.thvideoplayer.ui.view.SubtitleTextView.startDrag((com.welvelix.thvideoplayer.ui.view.SubtitleTextView) first);
                return;
            default:
        }
    }
}
