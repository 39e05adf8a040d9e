/*
 * When an ad fails to show, logs the event and hides the owning fragment's ad container so no
 * empty ad slot stays on screen.
 */
package app.ui.dialog;

import android.view.View;

import ads5.AdManager;

public final class AdFailedToShowListener implements AdManager.FailedToShowListener {
   public final ImageVideoSelectFragment owner;

   public AdFailedToShowListener(ImageVideoSelectFragment adsContainer) {
      owner = adsContainer;
   }

   @Override
   public void onAdFailedToShow() {
      ImageVideoSelectFragment.logger.debug("==> onAdFailedToShow");
      owner.adsContainer.setVisibility(View.GONE);
   }
}
