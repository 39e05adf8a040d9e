package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import listeners.DelegatingClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * A view with a button which can be used to toggle controller locking status.
 */
public class LockView extends RelativeLayout {

    public final ImageView lockButton;

    /**
     * inflate with this as root returns this view, so the click listener covers the whole
     * LockView, not only the button.
     */
    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View thisView =
                LayoutInflater.from(context).inflate(R.layout.th_view_lock, this);
        // The index selects which action the shared click listener runs
        thisView.setOnClickListener(new DelegatingClickListener(this, 1));

        lockButton = thisView.findViewById(R.id.btn_lock_unlock);
    }

    /**
     * Null until setLockViewCallback is called; it may also be set back to null.
     */
    @Nullable
    public LockViewCallback callback;

    public void setLockViewCallback(@Nullable LockViewCallback callback) {
        this.callback = callback;
    }

    public interface LockViewCallback {
    }
}
