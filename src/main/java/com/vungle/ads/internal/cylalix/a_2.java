// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads.internal.cylalix;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.CloudDriveFragment;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    /**
     * This constructor leaves arg null, so it must not be used with kind 1, whose run reads
     * itemView from arg and would throw NullPointerException.
     */
    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.arg = null;
    }

    /**
     * Fixes kind to 1 and keeps the holder as arg, the pair that case 1 of run needs.
     */
    public a_2(CloudDriveFragment owner, RecyclerView.ViewHolder holder) {
        this.target = owner;
        this.kind = 1;
        this.arg = holder;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The drive's list scrolled to the entry asked for: its row bounces once.
                CloudDriveFragment.playBounceAnimation(((RecyclerView.ViewHolder) arg).itemView);
                return;
            case 2:
                // The action bar has been laid out: scrolling or centring follows the real widths.
                ((VideoActionBarView) target).updateScrollLayout();
                return;
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
