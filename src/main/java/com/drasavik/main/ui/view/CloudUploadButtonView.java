/*
 * An upload button with two looks, chosen by proLicense. The overridden setEnabled() repaints the
 * background, icon and text for the current flag and enabled state. setProLicense() stores the
 * flag and then disables the button, which also applies the matching look.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudUploadButtonView extends RelativeLayout {
    /**
     * The context is kept so that setEnabled() can resolve the text color resource.
     */
    public final Context context;
    public final ImageView buttonImage;
    public final TextView buttonText;
    public final RelativeLayout buttonLayout;
    /**
     * Until setEnabled() or setProLicense() runs, the button keeps the styling from its layout
     * XML.
     */
    public boolean proLicense = false;

    public CloudUploadButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_cloud_upload_button, this);
        buttonLayout = findViewById(R.id.rl_cloud_upload_button);
        buttonImage = findViewById(R.id.iv_btn);
        buttonText = findViewById(R.id.tv_btn);
    }

    public ImageView getButtonImage() {
        return buttonImage;
    }

    public TextView getButtonText() {
        return buttonText;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (proLicense) {
            buttonImage.setVisibility(View.GONE);
            int textColor = context.getColor(R.color.primary_button_text_color);
            buttonText.setTextColor(textColor);
            // isEnabled() reads the state that super.setEnabled() has just stored.
            if (isEnabled()) {
                buttonLayout.setBackgroundResource(R.drawable.shape_bg_button_primary);
            } else {
                buttonLayout.setBackgroundResource(R.drawable.shape_bg_button_primary_disabled);
            }
        } else {
            // In the non-pro look the icon stays, and a disabled button is shown by dimming the
            // icon and text to half alpha.
            if (isEnabled()) {
                buttonLayout.setBackgroundResource(R.drawable.ripple_bg_cloud_pro);
                buttonImage.setAlpha(1f);
                buttonText.setAlpha(1f);
            } else {
                buttonLayout.setBackgroundResource(R.drawable.ripple_bg_cloud_pro_disable);
                buttonImage.setAlpha(0.5f);
                buttonText.setAlpha(0.5f);
            }
        }
    }

    public void setProLicense(boolean proLicense) {
        this.proLicense = proLicense;
        // After a license change the button is always disabled; it must be enabled again
        // explicitly.
        setEnabled(false);
    }
}
