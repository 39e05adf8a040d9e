/*
 * Handles the zoom-in button. Each press advances the floating window one step through
 * enlargeToggle and then resizes all twelve control buttons to the returned size. Once the window
 * reaches Large, zoom-in is hidden and zoom-out shown, so the next press goes through
 * ZoomOutClickListener. Restore and close then get 6 dp margins on their facing sides.
 */
package evtanex;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.player.model.VideoSize;

import app.util.DimenUtils;

public class ZoomInClickListener implements View.OnClickListener {

    public final EvtaNexWidgetController controller;
    public final ImageButton zoomInButton;

    public final ImageButton zoomOutButton;
    public final ImageButton closeButton;
    public final ImageButton restoreButton;

    public final ImageButton forwardButton;
    public final ImageButton backwardButton;

    public ZoomInClickListener(EvtaNexWidgetController controller, ImageButton zoomInButton, ImageButton zoomOutButton,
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
        // The result follows toggleEnlarge's cycle: Small gives Medium, Medium gives Large. With
        // no window handle it is Medium, so the buttons always get a concrete size.
        VideoSize newSize = c.enlargeToggle.toggleEnlarge();
        if (newSize == VideoSize.Large) {
            this.zoomInButton.setVisibility(View.GONE);
            this.zoomOutButton.setVisibility(View.VISIBLE);
        }

        ImageButton close = this.closeButton;
        c.applyButtonSize(close, newSize);
        c.applyButtonSize(c.pauseButton, newSize);
        c.applyButtonSize(c.playButton, newSize);
        ImageButton restore = this.restoreButton;
        c.applyButtonSize(restore, newSize);
        c.applyButtonSize(c.previousButton, newSize);
        c.applyButtonSize(c.nextButton, newSize);
        c.applyButtonSize(this.forwardButton, newSize);
        c.applyButtonSize(this.backwardButton, newSize);
        c.applyButtonSize(this.zoomInButton, newSize);
        c.applyButtonSize(this.zoomOutButton, newSize);
        c.applyButtonSize(c.mutedButton, newSize);
        c.applyButtonSize(c.unmutedButton, newSize);

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) restore.getLayoutParams();
        rp.setMarginEnd(DimenUtils.dpToPx(6.0f));
        RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) close.getLayoutParams();
        rp2.setMarginStart(DimenUtils.dpToPx(6.0f));
    }
}
