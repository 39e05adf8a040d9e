/*
 * Clickable span that draws its text in a fixed color.
 */
package app.capture;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

import app.log.Logger2;
import app.ui.listeners.HelpSource;

public final class CastHelpLinkSpan extends ClickableSpan {
    public final int color;

    public CastHelpLinkSpan(HelpSource helpSource, int color) {
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View view) {
        Logger2 logger = CastHelpActivity.LOG;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // The default link styling is applied first, and then only its color is replaced.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
