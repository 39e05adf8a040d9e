/*
 * Keeps the online search sheet's content above the soft keyboard. On each global layout it
 * estimates the keyboard height as the root view's height minus the bottom of the window's visible
 * frame. Above 200px it pads the sheet's bottom by that height plus 24dp, and once the keyboard
 * goes away it restores the sheet's recorded bottomPadding. The sheet's keyboardHeight field holds
 * the last shown height and tells the hidden branch whether there is anything to undo.
 */
package app.player.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.log.Logger2;
import app.util.LogFormatter;
import app.util.DimenUtils;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final OnlineSearchSheetView keyboardView;
    
    public KeyboardPaddingListener(OnlineSearchSheetView keyboardView) {
        this.keyboardView = keyboardView;
    }
    
    @Override
    public void onGlobalLayout() {
        if (keyboardView.rootView == null || keyboardView.sheetView == null) {
            return;
        }
        
        int screenHeight = keyboardView.rootView.getRootView().getHeight();
        Rect rect = new Rect();
        keyboardView.rootView.getWindowVisibleDisplayFrame(rect);
        // Example: a 2400px root with the visible frame ending at 1500px gives 900px. That counts
        // as shown, so the bottom padding becomes 900 plus 24dp.
        int keyboardHeight = screenHeight - rect.bottom;
        Logger2 logger = OnlineSearchSheetView.LOGGER;
        logger.debug(com.google.android.gms.internal.ads.p_2.c(screenHeight, "Screen height: ", ", visible frame bottom: ")
                .append(rect.bottom).append(", keyboard height: ").append(keyboardHeight).toString());
        
        // Tolerance threshold: if keyboard height > 200px, consider keyboard is shown
        if (keyboardHeight > 200) {
            int extraPadding = DimenUtils.dpToPx(24.0F);
            int dynamicPadding = keyboardHeight + extraPadding;
            if (keyboardView.keyboardHeight != keyboardHeight) {
                keyboardView.keyboardHeight = keyboardHeight;
            }
            // Padding and requestLayout run only when the value differs. The relayout triggers
            // this listener again, so an unconditional update would repeat on every pass.
            if (keyboardView.sheetView.getPaddingBottom() != dynamicPadding) {
                logger.debug(com.google.android.gms.internal.measurement.a_2.b(dynamicPadding, keyboardHeight,
                        "Keyboard shown, updating padding: ", " (keyboard: ", " + extra: ")
                        .append(extraPadding).append(")").toString());
                keyboardView.sheetView.setPadding(
                    keyboardView.sheetView.getPaddingLeft(),
                    keyboardView.sheetView.getPaddingTop(),
                    keyboardView.sheetView.getPaddingRight(),
                    dynamicPadding
                );
                keyboardView.sheetView.requestLayout();
            }
        } else if (keyboardView.keyboardHeight > 0) {
            LogFormatter.appendAndDebug(new StringBuilder("Keyboard hidden, restoring initial padding: "),
                    keyboardView.bottomPadding, logger);
            keyboardView.keyboardHeight = 0;
            keyboardView.sheetView.setPadding(
                keyboardView.sheetView.getPaddingLeft(),
                keyboardView.sheetView.getPaddingTop(),
                keyboardView.sheetView.getPaddingRight(),
                keyboardView.bottomPadding
            );
            keyboardView.sheetView.requestLayout();
        }
    }
}
