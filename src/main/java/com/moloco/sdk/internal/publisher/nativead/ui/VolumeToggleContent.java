/*
 * Compose lambda that renders the ad held in adState through VastRenderer.render. It supplies a
 * mute button built from the volume-off and volume-up drawables, a ClickCallbacks object and a
 * slot that wraps NativeUiDefaults.placeholder in a ContentWrapper. The modifier and
 * AdRendererState given to the constructor reach render unchanged. As in the other lambdas here,
 * the whole body is replaced by a single composer.j() call when (changed & 3) == 2 and
 * composer.b() returns true.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.adapters.w0_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.TenjinImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ClickCallbacks;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ContentWrapper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ControlDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer;

import i30.h0_2;

import s0.k_2;

import x30.p_2;

public final class VolumeToggleContent implements p_2 {
    /**
     * Only its ad field is read, and it is read on every invocation rather than at construction,
     * so a replaced ad is rendered on the next call.
     */
    public final VideoAdHolder adState;
    public final x30.a_2<h0_2> onClick;
    public final androidx.compose.ui.e_2 modifier;
    public final AdRendererState state;

    public VolumeToggleContent(
            VideoAdHolder adHolder, x30.a_2 onClick, androidx.compose.ui.e_2 modifier,
            AdRendererState state)
    {
        this.adState = adHolder;
        this.onClick = onClick;
        this.modifier = modifier;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        int changed = ((Number)p2).intValue();
        if ((changed & 3) == 2 && composer.b()) {
            composer.j();
        } else {
            TenjinImpl adRenderingState = adState.ad;
            long containerColor = w0_2.b;
            // The same onClick fills all three ClickCallbacks positions, so every click kind that
            // render reports leads to the one callback.
            ClickCallbacks buttonColors = new ClickCallbacks(onClick, onClick, onClick);
            // Each composer.y call in this method is followed by a composer.G call once its block
            // ends: the first pair surrounds the mute-button setup and the second pair surrounds
            // the fallback slot.
            composer.y(-1062465295);
            long volumeMuteOnIconColor = w0_2.d;
            f1.b_2 volumeMuteOnIcon = v1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_off_24, composer);
            f1.b_2 volumeMuteOffIcon = v1.b_2.a(com.ironsource.adqualitysdk.sdk.R.drawable.moloco_twotone_volume_up_24, composer);
            // The mute button's icon color is w0_2.d, the same constant that PlayPauseButton uses.
            // The volume-off drawable is passed as the mute-on icon and the volume-up drawable as
            // the mute-off icon.
            s0.j_2 buttonColor = VastRenderer.muteButton(0L, 0L, 0L, w0.b_2.a_2.a, null, volumeMuteOnIconColor, volumeMuteOnIcon, volumeMuteOffIcon, composer, 559);
            composer.G();
            s0.j_2 volumeToggleFallback = NativeUiDefaults.placeholder;
            int volumeButtonTextSize = ControlDefaults.size;
            composer.y(718660168);
            s0.j_2 volumeToggleButton = k_2.b(composer, 1901828083, new ContentWrapper(volumeToggleFallback));
            composer.G();
            // render receives the container color w0_2.b, the mute-button slot, the click
            // callbacks and the wrapped placeholder slot in separate positions, with modifier and
            // state passed through as given.
            VastRenderer.render(adRenderingState, modifier, containerColor, buttonColor, null, null, null, null, buttonColors, null, null, volumeToggleButton, state, false, composer, 818110848, 9280);
        }

        return h0_2.a;
    }
}
