/*
 * Wraps one untyped target and exposes it through three callback interfaces, each casting the
 * target to a different type.
 */
package app.bridge;

import com.applovin.impl.j5_2;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import java.util.List;

public final class BoundCallback implements util.ListenerSet.Event, transform.Converter, BottomSheetTitleBar.OnBackClickListener {

    /**
     * Each method expects a different target: a b_2 for apply, a SubtitleLanguageSelectSheetView
     * for onBackClick, a List of cues for invoke; any other type throws ClassCastException.
     */
    public final Object target;

    public BoundCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object p1) {
        return com.applovin.impl.sdk.ad.b_2.F((com.applovin.impl.sdk.ad.b_2) target, (j5_2) p1);
    }

    @Override
    public void onBackClick() {
        ((SubtitleLanguageSelectSheetView) target).dismiss();
    }

    @Override
    public void invoke(Object p1) {
        ((media.Player.Listener) p1).onCues((List) target);
    }
}
