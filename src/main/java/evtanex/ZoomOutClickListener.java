/*
 * Handles the zoom-out button. It advances the window one step through enlargeToggle, swaps back
 * to the zoom-in button, sets all twelve control buttons to Small, and removes the restore and
 * close margins that zoom-in added. When the window is Large, the toggle moves it to Small, which
 * matches the button size applied here.
 */
package evtanex;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.player.model.VideoSize;

import app.util.DimenUtils;

public class ZoomOutClickListener implements View.OnClickListener {

    public final EvtaNexWidgetController controller;
    public final ImageButton zoomInButton;

    public final ImageButton zoomOutButton;
    public final ImageButton closeButton;
    public final ImageButton restoreButton;

    public final ImageButton forwardButton;
    public final ImageButton backwardButton;

    public ZoomOutClickListener(EvtaNexWidgetController controller, ImageButton zoomInButton, ImageButton zoomOutButton,
                                ImageButton closeButton, ImageButton restoreButton,
                                ImageButton forwardButton, ImageButton backwardButton) {
        this.controller = controller;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.closeButton = closeButton;
        this.restoreButton = restoreButton;
        this.forwardButton = forwardButton;
        this.backwardButton = backwardButton;
    }

    @Override
    public void onClick(View v) {
        EvtaNexWidgetController c = this.controller;
        // The returned size is ignored; the buttons below are set to Small whatever size the
        // window ends up in.
        c.enlargeToggle.toggleEnlarge();
        this.zoomInButton.setVisibility(View.VISIBLE);
        this.zoomOutButton.setVisibility(View.GONE);

        ImageButton close = this.closeButton;
        VideoSize small = VideoSize.Small;
        c.applyButtonSize(close, small);
        c.applyButtonSize(c.pauseButton, small);
        c.applyButtonSize(c.playButton, small);
        ImageButton restore = this.restoreButton;
        c.applyButtonSize(restore, small);
        c.applyButtonSize(c.previousButton, small);
        c.applyButtonSize(c.nextButton, small);
        c.applyButtonSize(this.forwardButton, small);
        c.applyButtonSize(this.backwardButton, small);
        c.applyButtonSize(this.zoomInButton, small);
        c.applyButtonSize(this.zoomOutButton, small);
        c.applyButtonSize(c.mutedButton, small);
        c.applyButtonSize(c.unmutedButton, small);

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) restore.getLayoutParams();
        rp.setMarginEnd(DimenUtils.dpToPx(0.0f));
        RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) close.getLayoutParams();
        rp2.setMarginStart(DimenUtils.dpToPx(0.0f));
    }
}
