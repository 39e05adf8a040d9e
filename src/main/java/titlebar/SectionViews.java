/*
 * A plain holder filled in by whoever builds a section. Every field starts null, zero or false,
 * except maxButtonCount.
 */
package titlebar;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one TitleBar section and the title state it shows.
 */
public final class SectionViews {
    public View root;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public View clickArea;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView clearIcon;
    public ViewGroup buttonContainer;
    public String titleText;
    public Typeface titleTypeface;
    /**
     * Starts at 3 unless it is changed after construction.
     */
    public int maxButtonCount = 3;
    public boolean hasOverflow;
}
