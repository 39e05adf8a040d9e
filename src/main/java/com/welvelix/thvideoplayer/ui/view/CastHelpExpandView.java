/*
 * Collapsible help card: tapping its title row shows or hides an expandable section and turns an
 * arrow to match. The constructor reads the title, subtitle and initial expanded state from styled
 * attributes. It then inflates view_cast_help into this vertical layout, looks up the child views
 * and applies that initial state, after which onClick toggles it. The expanded field holds only
 * the starting value, since onClick reads the current state from the section's visibility.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import player.config.AttributeIds;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastHelpExpandView extends LinearLayout implements View.OnClickListener {

    public final TextView titleView;
    public final TextView subtitleView;
    public final View expandableLayout;
    public final View titleContainer;
    public final ImageView arrowView;
    public String titleText;
    public String subtitleText;
    /**
     * Initial expanded state from the attributes; it is not updated when the section is toggled.
     */
    public boolean expanded = false;
    public LayoutInflater inflater;
    public final View rootView;

    public CastHelpExpandView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.expanded = false;
        this.inflater = LayoutInflater.from(context);
        if (attributeSet != null) {
            // Attributes are read from AttributeIds.progressAttrs by index: 2 is the title, 1 the
            // subtitle and 0 the expanded flag, which defaults to false.
            TypedArray ta = context.obtainStyledAttributes(attributeSet, AttributeIds.progressAttrs);
            try {
                this.titleText = ta.getString(2);
                this.subtitleText = ta.getString(1);
                this.expanded = ta.getBoolean(0, false);
            } catch (Throwable throwable) {
                if (ta != null) {
                    try {
                        ta.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
                throw throwable;
            }
            if (ta != null) {
                ta.close();
            }
        }

        this.setOrientation(LinearLayout.VERTICAL);
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.getContext());
        }

        // With attachToRoot true, inflate returns this view, so rootView is this layout itself and
        // the lookups search its new children.
        this.rootView = this.inflater.inflate(R.layout.view_cast_help, this, true);
        View titleViewTemp = null;
        // A lookup that throws leaves its reference null; the code below calls titleContainer,
        // expandableLayout and arrowView without null checks, so the layout must contain them.
        try {
            titleViewTemp = this.rootView.findViewById(sg.bigo.ads.R.id.title);
        } catch (Exception ignored) {
        }
        this.titleView = (TextView) titleViewTemp;


        View subtitleViewTemp = null;
        try {
            subtitleViewTemp = this.rootView.findViewById(R.id.sub_title);
        } catch (Exception ignored) {
        }
        this.subtitleView = (TextView) subtitleViewTemp;

        View expandableLayoutTemp = null;
        try {
            expandableLayoutTemp = this.rootView.findViewById(R.id.expandable_layout);
        } catch (Exception ignored) {
        }
        this.expandableLayout = expandableLayoutTemp;

        View titleContainerTemp = null;
        try {
            titleContainerTemp = this.rootView.findViewById(R.id.title_container);
        } catch (Exception ignored) {
        }
        this.titleContainer = titleContainerTemp;

        View cardViewTemp = null;
        try {
            cardViewTemp = this.rootView.findViewById(R.id.card_view);
        } catch (Exception ignored) {
        }
        CardView cardView = (CardView) cardViewTemp;
        View arrowTemp = null;
        try {
            arrowTemp = this.rootView.findViewById(R.id.iv_arrow);
        } catch (Exception ignored) {
        }
        this.arrowView = (ImageView) arrowTemp;

        // An empty or missing attribute string keeps whatever text the layout defines.
        if (this.titleText != null && !this.titleText.isEmpty()) {
            this.titleView.setText(this.titleText);
        }

        if (this.subtitleText != null && !this.subtitleText.isEmpty()) {
            this.subtitleView.setText(this.subtitleText);
        }

        // Only the title row toggles the section; clicks elsewhere on the card are not handled
        // here.
        this.titleContainer.setOnClickListener(this);

        // Rotation 180 points the arrow opposite to its collapsed rotation of 0.
        if (this.expanded) {
            this.expandableLayout.setVisibility(View.VISIBLE);
            this.arrowView.setRotation(180.0F);
        } else {
            this.expandableLayout.setVisibility(View.GONE);
            this.arrowView.setRotation(0.0F);
        }

    }

    /**
     * Overrides View.getRootView, so callers get this layout rather than the topmost view of the
     * window hierarchy.
     */
    @Override
    @Nullable
    public View getRootView() {
        return this.rootView;
    }

    public TextView getSubtitle() {
        return this.subtitleView;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing when the expandable section was not found in the layout.
        if (this.expandableLayout == null) {
            return;
        }

        // The next state comes from the current visibility: GONE becomes VISIBLE with the arrow at
        // 180, and any other state, including INVISIBLE, collapses to GONE with the arrow at 0.
        if (this.expandableLayout.getVisibility() == View.GONE) {
            this.expandableLayout.setVisibility(View.VISIBLE);
            this.arrowView.setRotation(180.0F);
        } else {
            this.expandableLayout.setVisibility(View.GONE);
            this.arrowView.setRotation(0.0F);
        }
    }
}
