/*
 * Wraps a lock/unlock icon layout and forwards clicks to a single LockViewCallback.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class LockView extends RelativeLayout {

    public LockViewCallback callback;
    public final ImageView lockIcon;

    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With a root and no attachToRoot argument, inflate attaches the layout and returns this
        // view. The click listener therefore covers the whole LockView and does nothing until a
        // callback is set.
        View v = LayoutInflater.from(context).inflate(R.layout.th_view_lock, this);
        v.setOnClickListener(view -> {
            if (callback != null) {
                callback.onLockClicked();
            }
        });
        lockIcon = v.findViewById(R.id.btn_lock_unlock);
    }

    public void setLockViewCallback(LockViewCallback callback) {
        this.callback = callback;
    }

    public interface LockViewCallback {
        void onLockClicked();
    }

}
