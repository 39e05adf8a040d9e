/*
 * Shows the remote-playback panel, inflated from a layout with a device name, an icon and a stop
 * button whose click handler is bound to this view. updateLayoutForOrientation swaps the icon and
 * gives the name and the button the same top margin, chosen by whether the screen is landscape.
 * The listener is only stored here.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.ActionClickListener3;
import app.util.AppUtils;
import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class VideoRemotePlayView extends LinearLayout {

    public final Context context;
    public final TextView deviceNameView;
    public final ImageView iconView;
    public final Button stopButton;
    public RemotePlayListener listener;

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.th_view_video_remote_play, this);
        deviceNameView = view.findViewById(R.id.tv_play_device);
        iconView = view.findViewById(R.id.iv_remote_play);
        stopButton = view.findViewById(R.id.ib_stop_remote_play);
        stopButton.setOnClickListener(new ActionClickListener3(this, 1));
    }

    /**
     * Landscape uses the landscape icon and a 16 dp top margin, and any other orientation the
     * regular icon with 32 dp; in portrait, both views get a 32 dp gap above them.
     */
    public final void updateLayoutForOrientation() {
        if (AppUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
            iconView.setImageResource(R.drawable.ic_vector_remote_play_land);
            setLayoutParams(DimenUtils.dpToPx(16f));
        }
        else {
            iconView.setImageResource(R.drawable.ic_vector_remote_play);
            setLayoutParams(DimenUtils.dpToPx(32f));
        }
    }

    /**
     * Overloads the View method by argument type. It casts both children's params to
     * MarginLayoutParams, so the parent has to supply margin-capable params, and it reassigns them
     * so the new margin triggers a relayout.
     */
    private void setLayoutParams(int topMargin) {
        MarginLayoutParams deviceNameParams = (MarginLayoutParams) deviceNameView.getLayoutParams();
        deviceNameParams.topMargin = topMargin;
        deviceNameView.setLayoutParams(deviceNameParams);
        MarginLayoutParams btnParams = (MarginLayoutParams) stopButton.getLayoutParams();
        btnParams.topMargin = topMargin;
        stopButton.setLayoutParams(btnParams);
    }

    public void setActionListener(RemotePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; setActionListener only stores the instance.
     */
    public interface RemotePlayListener {
    }

}
