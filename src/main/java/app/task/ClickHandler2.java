/*
 * Click listener that does one of two things, chosen by kind_. It either forwards the clicked view
 * to a stored Function1, or opens a RoomSelectorPopup anchored on an EqualizerSheetView's reverb
 * mode text.
 */
package app.task;

import android.view.View;

import com.inmobi.media.dh_2;
import com.ironsource.wh_2;

import app.player.dialogs.RoomSelectorPopup;
import app.player.ui.EqualizerSheetView;
import kotlin.jvm.functions.Function1;

/**
 * Handles a click with one of two actions, selected by {@code kind_}.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int kind_;

    public final Object arg0;

    public ClickHandler2(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    /**
     * The parameter arg0 is the clicked view and shadows the field, so the stored object is
     * reached as this.arg0.
     */
    @Override
    public final void onClick(View arg0) {
        switch (kind_) {
            case 0: {
                dh_2.g((Function1) this.arg0, arg0);
                break;
            }
            default: {
                EqualizerSheetView sheet = (EqualizerSheetView) this.arg0;
                RoomSelectorPopup modePopup = new RoomSelectorPopup(sheet.getContext());
                modePopup.owner = new wh_2(sheet, 4);
                View contentView = modePopup.getContentView();
                // Measuring with 0, 0 (an unspecified spec) lets the content take its wanted size,
                // so its measured height is known before the popup is shown.
                contentView.measure(0, 0);
                // shows the popup above the anchor view
                int dismissRequestDistance =
                    contentView.getMeasuredHeight()
                    + sheet.reverbModeText.getHeight();
                // Example: a 300 px popup over a 48 px anchor gives a y offset of -348. That moves
                // the popup from below the anchor up until its bottom meets the anchor's top edge.
                modePopup.showAsDropDown(sheet.reverbModeText, 0, -dismissRequestDistance);
            }
        }
    }
}
