/*
 * Click handler whose kind code picks the action. Kind 0 flips the web home fragment's collapsed
 * flag and tells its presenter to start. Any other value selects the small-room preset on a room
 * selector popup.
 */
package app.download.ui;

import android.view.View;

import app.player.dialogs.RoomSelectorPopup;
import app.player.model.PlaybackType;

public final class DispatchClickListener2 implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public DispatchClickListener2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            WebBrowserHomeFragment fragment = (WebBrowserHomeFragment) this.target;
            fragment.collapsed ^= true;
            fragment.presenterDelegate.getPresenter().onPlayerStart();
            break;
         default:
            ((RoomSelectorPopup) this.target).selectPreset(PlaybackType.SMALL_ROOM);
      }

   }
}
