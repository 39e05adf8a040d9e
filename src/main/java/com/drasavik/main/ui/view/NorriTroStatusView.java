/*
 * A status button that combines a transfer icon, a count badge and an indeterminate progress
 * overlay. Each setter switches one of these parts on or off, and setViewEnabled() dims the whole
 * view.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class NorriTroStatusView extends RelativeLayout {

    public final ImageView transferStatusImage;
    public final TextView countText;
    public final ImageView progressTransferImage;
    public final ProgressBar progressBar;
    public final RelativeLayout progressContainer;

    public NorriTroStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_cloud_status_button, this, true);

        progressBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.progress_bar);
        transferStatusImage = findViewById(R.id.iv_transfer_status);
        progressTransferImage = findViewById(R.id.iv_progress_transfer);
        progressContainer = findViewById(R.id.rl_progress_container);
        countText = findViewById(R.id.tv_count);
        // In indeterminate mode the bar animates without a value, so nothing else ever sets its
        // progress.
        progressBar.setIndeterminate(true);
    }

    /**
     * The container, spinner and transfer image are toggled together, so the overlay is never
     * partly shown.
     */
    public final void setProgressVisibility(boolean isVisible) {
        progressContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        progressTransferImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBadgeCount(int count) {
        if (count > 0) {
            countText.setVisibility(View.VISIBLE);
            // Counts above 99 show "···" to keep the badge short. For example, 7 shows "7" and 150
            // shows "···", while zero or a negative count hides the badge.
            if (count > 99) {
                countText.setText("···");
            } else {
                countText.setText(String.valueOf(count));
            }
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    /**
     * This changes only visibility, so the badge shows whatever text was last set.
     */
    public void setBadgeVisible(boolean visible) {
        countText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTransferImageResource(int resource) {
        // Setting a resource also makes the icon visible, even if it was hidden before.
        transferStatusImage.setVisibility(View.VISIBLE);
        transferStatusImage.setImageResource(resource);
    }

    public void setTransferImageVisibility(boolean visibility) {
        transferStatusImage.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * setEnabled() on this layout does not reach its children, so half alpha is what marks the
     * whole view as disabled.
     */
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
