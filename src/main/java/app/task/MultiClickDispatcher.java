/*
 * Routes a click to one of six handlers, picked by kind. Kinds 0, 1, 2 and 4 pass the target and
 * the clicked view to static helpers. Kind 3 dismisses a dialog while allowing state loss. Any
 * other kind forwards a back click from a bottom-sheet title bar.
 */
package app.task;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.dh_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;

import kotlin.jvm.functions.Function1;
import app.ui.dialog.FileStorageNotExistedDialog;

public final class MultiClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                dh_2.c((Function1) this.target, view);
                return;
            case 1:
                com.applovin.impl.p1_2.a((com.applovin.impl.p1_2) this.target, view);
                return;
            case 2:
                // For this kind the target must be a MaxNativeAd, not a view.
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                return;
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state, where a plain dismiss would throw.
            case 3:
                ((FileStorageNotExistedDialog) this.target).dismissAllowingStateLoss();
                return;
            case 4:
                ComponentScrollView.a((ComponentScrollView) this.target, view);
                return;
            default:
                BottomSheetTitleBar.OnBackClickListener onBackClickListener = ((BottomSheetTitleBar) this.target).onBackClickListener;
                // When no back listener is set, the click is ignored.
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                    return;
                }
                return;
        }
    }
}
