/*
 * Error panel for failed cast-device detection that inflates its layout into itself and fills the
 * title, message and icon for an error code passed to setErrorState. When the device orientation
 * flips, the layout is inflated again and the four child references are replaced. Text, icons and
 * listeners set on the old children do not carry over and must be applied again.
 * setBrowserCastClickListener attaches a click handler to the browser-cast area when that area
 * exists.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastDetectionErrorView extends LinearLayout {

    public ImageView errorIcon;
    public TextView errorTitle;
    public TextView errorMessage;
    public View browserCastArea;
    /**
     * Orientation at the last inflation, compared in onConfigurationChanged to decide whether to
     * inflate again.
     */
    public boolean isLandscape = false;

    public CastDetectionErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        
        inflateViews(context);
    }

    public final void inflateViews(Context context) {
        removeAllViews(); // Duplicate view'leri önlemek için temizle
        // Read from the context's current configuration, so after a rotation this records the new
        // orientation.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The same layout id serves both orientations; resource resolution picks an
        // orientation-specific variant for the current configuration if one exists.
        int layoutRes = R.layout.view_detection_device_failed;

        // With attachToRoot true the children are added to this view and root is this view, so the
        // lookups below search the fresh children.
        View root = LayoutInflater.from(context).inflate(layoutRes, this, true);

        errorIcon = root.findViewById(R.id.iv_error_icon);
        errorTitle = root.findViewById(R.id.tv_error_title);
        errorMessage = root.findViewById(R.id.tv_error_message);
        browserCastArea = root.findViewById(R.id.ll_browser_cast_area);
    }
    
    public View getBrowserCastArea() {
        return browserCastArea;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Other configuration changes, such as locale or font scale, leave the current children in
        // place.
        if (isLandscape != newIsLandscape) {
             inflateViews(getContext());
        }
    }

    /**
     * Has no effect when the layout lacks the area; after a new inflation it must be called again.
     */
    public void setBrowserCastClickListener(OnClickListener listener) {
        if (browserCastArea != null) {
            browserCastArea.setOnClickListener(listener);
        }
    }

    public void setErrorState(int errorCode) {
        // Returns without change if any of the three views is missing from the layout.
        if (errorIcon == null || errorTitle == null || errorMessage == null) return;

        switch (errorCode) {
            case 1: // Wifi Off
                errorTitle.setText(R.string.wifi_is_off);
                errorMessage.setText(R.string.wifi_is_required);
                errorIcon.setImageResource(R.drawable.ic_vector_wifi_off);
                break;
            case 2: // No Network
                errorTitle.setText(R.string.no_wifi);
                errorMessage.setText(R.string.check_network_settings);
                errorIcon.setImageResource(R.drawable.ic_vector_no_network);
                break;
            case 3: // VPN
                 errorTitle.setText(R.string.message_play_on_tv_failed);
                 errorMessage.setText(R.string.disable_vpn);
                 errorIcon.setImageResource(R.drawable.ic_vector_vpn_on);
                 break;
            // Zero, negative and any code above 3 all show the general failure text and icon.
            default: // General Detect Failed
                errorTitle.setText(R.string.detect_failed);
                errorMessage.setText(R.string.general_detect_failed);
                errorIcon.setImageResource(R.drawable.ic_vector_wifi_error);
                break;
        }
    }
}
