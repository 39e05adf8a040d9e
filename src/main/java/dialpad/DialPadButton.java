/*
 * A vertical, centred LinearLayout built in code, with a 28sp title TextView over a 10sp subtitle
 * TextView. setTheme colours them, setTitle and setSubtitle fill them, and code holds the value a
 * press reports, 0 until setCode is called.
 */
package dialpad;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A key of a dial pad: its title over its subtitle, or an icon.
 */
public final class DialPadButton extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public ImageView iconView;
    public int code;

    public DialPadButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12dp turned into pixels for the current density, e.g. 24 px at density 2.0; the int cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        subtitleView.setGravity(Gravity.CENTER);
        addView(subtitleView);
    }

    public void setTheme(DialPadTheme theme) {
        titleView.setTextColor(theme.textColor);
        subtitleView.setTextColor(theme.subtitleColor);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
