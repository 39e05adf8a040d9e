// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * A click listener acting only for kind 2; target must then be a CastWebVideoActivity or the cast
 * throws.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * The clicked view is not read; only the stored target and kind decide what happens.
     */
    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // The stop button of the web video cast screen ends the casting.
                ((CastWebVideoActivity) target).stopCasting();
                return;
            // Any other kind, 1 included, ignores the click.
            default:
                return;
        }
    }
}
