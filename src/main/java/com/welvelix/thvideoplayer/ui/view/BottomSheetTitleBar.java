/*
 * Title bar for bottom sheets that inflates its title text and back button into itself and lets
 * callers change the title by string or resource id. Clicks on the back button go to a
 * MultiClickDispatcher built with this bar and the value 5.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.task.MultiClickDispatcher;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BottomSheetTitleBar extends LinearLayout {

    /**
     * The setters skip the update when this is null.
     */
    public final TextView titleView;
    public OnBackClickListener onBackClickListener;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public BottomSheetTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this bar as parent attaches the layout's children directly to it, and the
        // returned root is this bar.
        View root = LayoutInflater.from(context).inflate(R.layout.th_view_subtitle_title, this);
        
        titleView = root.findViewById(R.id.tv_title);
        ImageButton btnBack = root.findViewById(R.id.btn_back);
        
        btnBack.setOnClickListener(new MultiClickDispatcher(this, 5));
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * resId must be a string resource id; setText(int) resolves it.
     */
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }
}
