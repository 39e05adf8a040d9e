/*
 * Shows a row of page-indicator dots. The count and spacing come from XML attributes, defaulting
 * to 10 dots 11dp apart. The first dot comes from the inflated layout and the rest are built in
 * code; selectDot resets every dot and highlights one.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.log.Logger2;
import app.resource.ids.ResourceIds;

import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class NavigationDotView extends LinearLayout {
    public static final Logger2 LOG = Logger2.forClass(NavigationDotView.class);

    public final ImageView[] dots;

    public NavigationDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LOG.debug("init");

        int dotTotalCount = 10;
        int marginDp = 11;
        if (attrs != null) {
            // Index 0 of ResourceIds.secondaryIds is read as the dot count and index 1 as the
            // margin in dp. A count of 0 makes the dots[0] assignment throw, and a negative count
            // makes the array allocation throw.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.secondaryIds);
                dotTotalCount = ta.getInt(0, 10);
                marginDp = ta.getInt(1, 11);
            ta.recycle();
        }

        dots = new ImageView[dotTotalCount];

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_dot, this);

        LinearLayout llDotContainer = contentView.findViewById(R.id.ll_dot_container);
        dots[0] = contentView.findViewById(R.id.img_dot_first);

        if (dotTotalCount > 1) {
            // 从第二个小圆点开始
            for (int i = 1; i < dotTotalCount; i++) {
                // Each later dot gets the dp start margin and vertical centring, but no image
                // until selectDot.
                ImageView dot = new ImageView(getContext());

                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置参数
                ((LinearLayout.LayoutParams) params).setMarginStart(DimenUtils.dpToPx(getContext(), marginDp));
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;

                dot.setLayoutParams(params);
                llDotContainer.addView(dot);
                dots[i] = dot;
            }
        }
    }

    /**
     * i must lie between 0 and the dot count minus one. An out-of-range index throws only after
     * every dot has already been reset to unselected.
     */
    public final void selectDot(int i) {
        for (ImageView dot : dots) {
            dot.setImageResource(R.drawable.shape_bg_navigation_dot_not_selected);
        }
        dots[i].setImageResource(R.drawable.shape_bg_navigation_dot_selected);
    }


    public void setOnDotClickListener(DotClickListener dotClickListener) {
    }

    public interface DotClickListener {
    }
}
