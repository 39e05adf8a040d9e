// Stand-in for MaterialEditText: an EditText that shows its hint as a small floating label above the text once text is entered.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The floating label is drawn at once, with no animation, and no underline is drawn; the library's
 * MaterialEditText animates the label in and also draws its own underline.
 */
public class MaterialEditText extends AppCompatEditText {
    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    /** Like NORMAL, and the label takes the theme's primary colour while the field has focus. */
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int labelTextSize;
    private final int labelSpacing;
    private final int basePaddingTop;
    private int floatingLabel = FLOATING_LABEL_NONE;
    private CharSequence floatingLabelText;
    private int highlightColor;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        labelTextSize = Math.round(12 * getResources().getDisplayMetrics().scaledDensity);
        labelSpacing = Math.round(4 * density);
        basePaddingTop = getPaddingTop();
        labelPaint.setTextSize(labelTextSize);
        TypedValue value = new TypedValue();
        highlightColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : getCurrentTextColor();
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
        int top = basePaddingTop + (mode == FLOATING_LABEL_NONE ? 0 : labelTextSize + labelSpacing);
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public int getFloatingLabel() {
        return floatingLabel;
    }

    /** The label's text; null shows the hint instead. */
    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText != null ? floatingLabelText : getHint();
    }

    /** The colour of the text typed in. */
    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setPrimaryColor(int color) {
        highlightColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getFloatingLabelText();
        if (floatingLabel == FLOATING_LABEL_NONE || TextUtils.isEmpty(label) || TextUtils.isEmpty(getText())) {
            return;
        }
        int color = floatingLabel == FLOATING_LABEL_HIGHLIGHT && hasFocus()
                ? highlightColor : getHintTextColors().getColorForState(getDrawableState(), getCurrentHintTextColor());
        labelPaint.setColor(color);
        float baseline = getScrollY() + basePaddingTop - labelPaint.ascent();
        canvas.drawText(label, 0, label.length(), getScrollX() + getPaddingLeft(), baseline, labelPaint);
    }
}
