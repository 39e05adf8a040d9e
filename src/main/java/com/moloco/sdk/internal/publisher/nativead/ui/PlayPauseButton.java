/*
 * Compose lambda that draws an icon button with the pause drawable while isPlaying is true and the
 * play drawable otherwise. It passes the stored onClick, the content description "play/pause" and
 * the icon color w0_2.d.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.adapters.w0_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.IconButtons;

import i30.h0_2;

import x30.q_2;

public final class PlayPauseButton implements q_2 {
    public final x30.a_2<h0_2> onClick;

    public PlayPauseButton(x30.a_2<h0_2> onClick) {
        this.onClick = onClick;
    }


    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        boolean isPlaying = (Boolean)p1;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p2;
        int changed = ((Number)p3).intValue();
        // When changed & 6 is 0, ORs in 4 if composer.m(isPlaying) returns true and 2 if it
        // returns false. For example, changed = 16 becomes 18 when m returns false, so the
        // composer.j() branch is taken if composer.b() is also true. If m returns true, changed
        // becomes 20 and the icon is drawn.
        if ((changed & 6) == 0) {
            int n = composer.m(isPlaying) ? 4 : 2;
            changed |= n;
        }

        if ((changed & 19) == 18 && composer.b()) {
            composer.j();
        } else {
            f1.b_2 icon = v1.b_2.a(isPlaying ? com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_pause_24 : com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_play_arrow_24, composer);
            long color = w0_2.d;
            IconButtons.iconButton(icon, onClick, null, false, "play/pause", color, 0L, 0L, null, 0L, composer, 221184, 972);
        }

        return h0_2.a;
    }
}
