/*
 * Inflates a guide panel with an optional content area, an HTML message and one confirm button
 * whose click runs a caller-supplied Runnable. The setGuideContent method resets the container on
 * every call and hides it when no content view is given.
 */
package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.Logger2;

import app.permission.InstanceHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CommonGuideBottomDialogView extends FrameLayout {

    public static final Logger2 LOGGER = new Logger2("CommonGuideBottomDialogView");

    public final ViewGroup flContainer;
    public final TextView messageView;
    public final Button gotItButton;

    public CommonGuideBottomDialogView(Context context, @Nullable AttributeSet attrs) {

        // The layout is inflated with this FrameLayout as its root, so the findViewById lookups
        // below find its children.
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_common_guide_bottom_dialog, this);

        flContainer = (ViewGroup) this.findViewById(R.id.fl_container);
        messageView = (TextView) this.findViewById(R.id.tv_message);
        gotItButton = (Button) this.findViewById(R.id.btn_got_it);
    }

    public final void setGuideContent(@Nullable View contentView, String message) {
        // Clearing the container first makes repeated calls replace the content instead of
        // stacking it.
        flContainer.removeAllViews();
        if (contentView == null) {
            flContainer.setVisibility(GONE);
        } else {
            // Runs on the content view before it is attached to the container.
            setAppInfoForGuideViewIfNeeded(contentView);
            flContainer.addView(contentView);
            flContainer.setVisibility(VISIBLE);
        }

        // The message is parsed as HTML, so it can carry markup.
        messageView.setText(Html.fromHtml(message));
        gotItButton.setText(R.string.got_it);
    }

    private void setAppInfoForGuideViewIfNeeded(View contentView) {
        InstanceHolder.getInstance();
        InstanceHolder.ensureInitialized();
        throw null;
    }

    public void setOnPrimaryButtonClicked(Runnable runnable) {
        // Each call replaces the previous listener, and the runnable runs once on each click.
        gotItButton.setOnClickListener(v -> runnable.run());
    }
}
