/*
 * Lays out a cell with a centred title or icon and an optional subtitle just below it, all scaled
 * to the cell's own size. onMeasure sets the cell's size, sizes the title text to half the height
 * and the subtitle to 15%, and gives the icon half the width and half the height. onLayout then
 * centres each child horizontally. It shifts the title and icon up by half the subtitle height, so
 * the group stays centred. The text views are created on the first setTitle or setSubtitle call
 * and read their colours from theme, so setTheme must be called first. The icon is never created
 * here; it is shown only if assigned to the public field. code is an int kept for the caller.
 */
package app.ui.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CellView extends ViewGroup
{
    public TextView title, subtitle;
    public ImageView icon;
    public CellTheme theme;
    public int code;

    // =============================================================================================
    // (PUBLIC)
    // =============================================================================================

    public CellView(Context context)
    {
        super(context);
    }

    public void setTitle(String text)
    {
        // Only the first call creates the view and reads theme.titleColor; later calls change just
        // the text, so a later theme change does not recolour it.
        if (title == null)
        {
            title = new TextView(getContext());
            title.setTextColor(theme.titleColor);
            title.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            title.setGravity(Gravity.CENTER);
            title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(title);
        }

        title.setText(text);
    }

    public int getCode()
    {
        return this.code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setTheme(CellTheme theme)
    {
        this.theme = theme;

        // Setting a theme also sets the cell's background drawable.
        setBackgroundResource(R.drawable.th_bg_dialpad_cell_default_select);
    }

    public void setSubtitle(String text)
    {
        if (subtitle == null)
        {
            subtitle = new TextView(getContext());
            subtitle.setTextColor(theme.subtitleColor);
            subtitle.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            subtitle.setGravity(Gravity.CENTER);
            subtitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(subtitle);
        }

        subtitle.setText(text);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        double sub = 0.0D;
        // Negative, so the content above moves up. A subtitle 20 px tall gives sub = -10.
        if (subtitle != null) sub = -(subtitle.getMeasuredHeight() / 2.0D);

        // bottom edge of the title or icon, the subtitle is placed relative to it
        int contentBottom = 0;

        if (title != null)
        {
            int titleLeft = (w - title.getMeasuredWidth()) / 2;
            int titleTop = (h - title.getMeasuredHeight()) / 2 + (int)sub;
            int titleRigth = titleLeft + title.getMeasuredWidth();
            // If both title and icon exist, the icon is laid out last, so contentBottom ends up as
            // the icon's bottom edge.
            contentBottom = titleTop + title.getMeasuredHeight();
            title.layout(titleLeft, titleTop, titleRigth, contentBottom);
        }
        if (icon != null)
        {
            int iconLeft = (w - icon.getMeasuredWidth()) / 2;
            int iconTop = (h - icon.getMeasuredHeight()) / 2 + (int)sub;
            int iconRigth = iconLeft + icon.getMeasuredWidth();
            contentBottom = iconTop + icon.getMeasuredHeight();
            icon.layout(iconLeft, iconTop, iconRigth, contentBottom);
        }
        if (subtitle != null)
        {
            int subLeft = (w - subtitle.getMeasuredWidth()) / 2;
            // The subtitle overlaps the content above by 30% of its own height. With contentBottom
            // 70 and a 20 px subtitle, subTop = 70 - 6 = 64.
            int subTop = contentBottom - (int)(subtitle.getMeasuredHeight() * 0.3D);
            int subRigth = subLeft + subtitle.getMeasuredWidth();
            int subBottom = subTop + subtitle.getMeasuredHeight();
            subtitle.layout(subLeft, subTop, subRigth, subBottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode)
        {
            // An UNSPECIFIED mode keeps the suggested minimum size.
            default:
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the larger of the offered size and the minimum, so the cell fills
                // the space it is offered.
                width = Math.max(widthSize, width);
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode)
        {
            default:
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.max(heightSize, height);
                break;
        }

        if (title != null)
        {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (0.5f * height));
            // A spec of 0 is UNSPECIFIED with size 0, so the text view measures to its natural
            // size at that text size.
            title.measure(0, 0);
        }

        if (icon != null)
        {
            // The icon is forced to exactly half of each side; a 120×100 cell gives it 60×50.
            icon.measure(MeasureSpec.makeMeasureSpec((int) (0.5f * width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (0.5f * height), MeasureSpec.EXACTLY));
        }

        if (subtitle != null)
        {
            // At 15% of the height, a 100 px cell gets 15 px subtitle text.
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (0.15f * height));
            subtitle.measure(0, 0);
        }
        setMeasuredDimension(width, height);
    }
}
