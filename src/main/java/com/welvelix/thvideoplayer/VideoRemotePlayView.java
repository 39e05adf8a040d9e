/*
 * Inflates the remote-play layout into this LinearLayout and keeps the TextView for the playing
 * device name. The stop button gets a click handler constructed with this view. setActionListener
 * stores an optional ActionListener in a public field that may be null.
 */
package com.welvelix.thvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.ui.a.i_2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class VideoRemotePlayView extends LinearLayout {

    public final TextView deviceNameView;
    @Nullable
    public ActionListener actionListener;
    public final Context context;

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // lookups search the attached children.
        View rootView = layoutInflater.inflate(R.layout.view_video_remote_play, this);
        deviceNameView = rootView.findViewById(R.id.tv_play_device);

        Button exitButton = rootView.findViewById(R.id.ib_stop_remote_play);
        exitButton.setOnClickListener(new i_2(this, 6));
    }

    public void setActionListener(@Nullable ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {

    }
}
