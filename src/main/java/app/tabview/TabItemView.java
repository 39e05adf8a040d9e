/*
 * Vertical LinearLayout built entirely in code: a FrameLayout holding the icon sits above the
 * title text. The count badge and the red dot are overlaid on the frame's top-end corner and start
 * hidden (GONE); callers reach them through the public fields. Sizes are given in dp and converted
 * with the display density, and text sizes use the default sp unit. The setters only change the
 * icon image, the icon tint and the title colour.
 */
package app.tabview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The view of one tab: its icon over its title, with a count badge and a red dot on the icon's
 * corner, both hidden until shown.
 */
public class TabItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView countView;
    public final View redDot;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts dp to pixels: at density 2.0 the 24dp icon becomes 48 px and the 6dp dot 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        // The icon has a fixed 24dp square size, centred in the frame.
        iconFrame.addView(iconView, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.CENTER));
        countView = new TextView(context);
        countView.setTextSize(10);
        countView.setVisibility(GONE);
        // The badge wraps its text and sits at the frame's top-end corner, over the icon.
        iconFrame.addView(countView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.th_tab_red_dot);
        redDot.setVisibility(GONE);
        // The dot shares the badge's corner, so showing both overlaps them.
        iconFrame.addView(redDot, new FrameLayout.LayoutParams((int) (6 * density), (int) (6 * density), Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        // A fixed id lets other code find the title with findViewById.
        titleView.setId(R.id.tv_tab_title);
        titleView.setTextSize(11);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIconColorFilter(int color) {
        // SRC_IN tints only the icon's opaque pixels with the colour, keeping its shape.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
