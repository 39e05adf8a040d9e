/*
 * A remote-playback panel that shows a device text, an icon and a stop button. The constructor
 * inflates the layout into this view and wires the stop button to a StopRemotePlayClickListener
 * that receives this view. actionListener starts null and is set later through setActionListener.
 * updateLayoutForOrientation swaps the icon and sets the top margin of the text and the button
 * according to the current screen orientation.
 */
package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import player.StopRemotePlayClickListener;

import utils.DensityUtils;
import utils.WindowUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class VideoRemotePlayView extends LinearLayout {

    public final Context context;
    public final TextView playDeviceText;
    public final ImageView remotePlayIcon;
    public final Button stopRemotePlayButton;

    /**
     * Takes a pixel value and sets it as the top margin of both the device text and the stop
     * button. Both views' layout params must be MarginLayoutParams, or the cast throws. Because
     * its parameter is an int, this overloads View.setLayoutParams rather than replacing it.
     */
    private void setLayoutParams(int dpValue) {
        ViewGroup.MarginLayoutParams playDeviceTextParams = (ViewGroup.MarginLayoutParams) playDeviceText.getLayoutParams();
        playDeviceTextParams.topMargin = dpValue;
        playDeviceText.setLayoutParams(playDeviceTextParams);

        ViewGroup.MarginLayoutParams stopRemotePlayButtonParams = (ViewGroup.MarginLayoutParams) stopRemotePlayButton.getLayoutParams();
        stopRemotePlayButtonParams.topMargin = dpValue;
        stopRemotePlayButton.setLayoutParams(stopRemotePlayButtonParams);
    }


    /**
     * Landscape gets the landscape icon and 16dp margins, and portrait gets the other icon and
     * 32dp margins. Any other orientation value leaves the view unchanged.
     */
    public final void updateLayoutForOrientation() {
        int orientation = WindowUtils.getScreenOrientation(context);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            remotePlayIcon.setImageResource(R.drawable.ic_vector_remote_play_land);
            setLayoutParams(DensityUtils.dpToPx(16));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            remotePlayIcon.setImageResource(R.drawable.ic_vector_remote_play);
            setLayoutParams(DensityUtils.dpToPx(32));
        }
    }

    @Nullable
    public RemotePlayListener actionListener;

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the parent attaches the layout to it, so thisView is this
        // view and the lookups below search its new children.
        View thisView = layoutInflater.inflate(R.layout.th_view_video_remote_play, this);

        playDeviceText = thisView.findViewById(R.id.tv_play_device);
        remotePlayIcon = thisView.findViewById(R.id.iv_remote_play);
        stopRemotePlayButton = thisView.findViewById(R.id.ib_stop_remote_play);
        stopRemotePlayButton.setOnClickListener(new StopRemotePlayClickListener(this));
   }

    public void setActionListener(RemotePlayListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface RemotePlayListener {
    }
}
