/*
 * Dispatches a click by kind. Kind 0 runs the download-limit check of an ImageVideoSelectFragment,
 * and every other kind selects the MEDIUM_ROOM preset on a RoomSelectorPopup.
 */
package app.ui.dialog;

import android.view.View;

import app.log.Logger2;
import app.player.dialogs.RoomSelectorPopup;
import app.player.model.PlaybackType;

public final class GenericClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * An ImageVideoSelectFragment for kind 0, a RoomSelectorPopup otherwise; the cast happens at
     * click time.
     */
    public final Object target;

    public GenericClickListener(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.kind;
        Object obj = this.target;
        switch (type) {
            case 0:
                ImageVideoSelectFragment imageVideoSelectFragment = (ImageVideoSelectFragment) obj;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // The check runs only while the fragment is attached to an activity; otherwise the
                // click does nothing.
                if (imageVideoSelectFragment.getActivity() != null) {
                    imageVideoSelectFragment.checkDownloadLimit();
                    return;
                }
                return;
            default:
                RoomSelectorPopup roomSelectorPopup = (RoomSelectorPopup) obj;
                roomSelectorPopup.getClass();
                roomSelectorPopup.selectPreset(PlaybackType.MEDIUM_ROOM);
                return;
        }
    }
}
