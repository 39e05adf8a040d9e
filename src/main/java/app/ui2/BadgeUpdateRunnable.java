/*
 * Runnable that switches a floating button layout's badge from its error icon to a count, using
 * the count captured at construction.
 */
package app.ui2;

import android.widget.TextView;

import app.util.LocaleUtils;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

public final class BadgeUpdateRunnable implements Runnable {
    public final int count;
    public final MovableFloatingActionButtonLayout layout;

    public BadgeUpdateRunnable(final MovableFloatingActionButtonLayout layout, final int count) {
        this.layout = layout;
        this.count = count;
    }

    @Override
    public void run() {
        final MovableFloatingActionButtonLayout layout = this.layout;
        layout.detectedVideosErrorIv.setVisibility(8);
        layout.detectedVideosCountTv.setVisibility(0);
        final TextView countView = layout.detectedVideosCountTv;
        // Counts up to 999 print as locale-formatted digits; larger ones, e.g. 1000, show three
        // middle-dot characters instead.
        countView.setText((CharSequence)(this.count <= 999 ? String.format(LocaleUtils.getLocale(), "%d", this.count) : "\u00b7\u00b7\u00b7"));
    }
}
