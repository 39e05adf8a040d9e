/*
 * A row with two tappable spinner areas, each a constraint Layer holding a down-arrow image, plus
 * a text label on the right side. Each Layer sends its clicks to a different listener class that
 * is given this view. resetArrows() puts both arrows back to the down drawable, and setRightText()
 * updates the label.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;


import app.ui2.FilterHolder;

import app.ui2.SpinnerClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BothSideSpinnerLayout extends ConstraintLayout {

    public final AppCompatTextView rightText;
    public final AppCompatImageView leftSpinnerImage;
    public final AppCompatImageView rightSpinnerImage;
    public final Layer leftLayer;
    public final Layer rightLayer;
    /**
     * This field is never assigned in this class, so it stays null until code outside sets it.
     */
    public FilterHolder spinnerListener;

    public BothSideSpinnerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because a root is passed, the inflated children are attached to this layout, which lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.view_both_side_spinner, this);
        rightText = findViewById(R.id.tv_right);
        leftSpinnerImage = findViewById(R.id.img_spinner_left);
        rightSpinnerImage = findViewById(R.id.img_spinner_right);
        leftLayer = findViewById(R.id.left_layer);
        rightLayer = findViewById(R.id.right_layer);
        // The two listener classes share a simple name but live in different packages, so the
        // right-hand one is written fully qualified.
        leftLayer.setOnClickListener(new SpinnerClickListener(this));
        rightLayer.setOnClickListener(new app.download.ui.SpinnerClickListener(this, 1));
    }

    public final void resetArrows() {
        leftSpinnerImage.setImageResource(R.drawable.ic_vector_arrow_down);
        rightSpinnerImage.setImageResource(R.drawable.ic_vector_arrow_down);
    }

    public void setRightText(String value) {
        // A null or empty value is ignored, and the earlier label stays in place.
        if (rightText != null && !TextUtils.isEmpty(value)) {
            rightText.setText(value);
        }
    }
}
