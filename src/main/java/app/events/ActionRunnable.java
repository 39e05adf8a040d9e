/*
 * Runs one of several unrelated actions chosen by an integer type, casting the stored target and
 * payload to the types that branch expects. Creators must pair the type with matching objects,
 * since a mismatch fails with ClassCastException only when run executes, not at construction.
 * Types 0 to 4 have their own branches, and every other value takes the ad price branch.
 */
package app.events;

import android.media.metrics.TrackChangeEvent;
import android.net.Uri;

import com.google.android.gms.ads.AdValue;

import app.dlna.DlnaPlayerSession;
import app.dlna2.DlnaVideoPlayController;
import app.gam.admob.AdLoader;
import app.gam.admob.AdPriceExtractor;
import app.log.MainThreadPoster;
import app.selection.SelectionItem;
import callback.DurationCallback;
import playlist.PlaylistTracker;
import sync.SyncHandler;
import sync.SyncManager;
import a60.Action;
import a60.Device;
import a60.Service;

public final class ActionRunnable implements Runnable {

  public final int type;
  public final Object target;
  public final Object payload;

  public ActionRunnable(final int type, final Object target, final Object payload) {
    this.type = type;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0: {
        AnalyticsListener.reportTrackChange(AnalyticsListener.class.cast(this.target), TrackChangeEvent.class.cast(this.payload));
        break;
      }
      case 1: {
        com.ironsource.sdk.controller.v_2.s_2.d(com.ironsource.sdk.controller.v_2.s_2.class.cast(this.target), String.class.cast(this.payload));
        break;
      }
      case 2: {
        (SyncHandler.class.cast(this.target)).onItem((SelectionItem) this.payload);
        break;
      }
      case 3: {
        final PlaylistTracker.PlaylistBundle owner = PlaylistTracker.PlaylistBundle.class.cast(this.target);
        final android.net.Uri uri = (Uri) this.payload;
        // The pending flag is cleared before loadPlaylist runs, so the load already sees it as
        // false.
        owner.loadPending = false;
        owner.loadPlaylist(uri);
        break;
      }
      case 4: {
        final DlnaPlayerSession deviceInfo = DlnaPlayerSession.class.cast(this.target);
        final DurationCallback callback = DurationCallback.class.cast(this.payload);
        final DlnaVideoPlayController controller = deviceInfo.controller;
        final Device device = deviceInfo.device;
        controller.getClass();
        // The duration comes from the UPnP AVTransport GetMediaInfo action; result stays null when
        // the device lacks the service or the action, or when post reports failure.
        final Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        String result = null;
        if (service != null) {
          final Action action = service.getAction("GetMediaInfo");
          if (action != null) {
            action.setIntArgument(0, "InstanceID");
            if (action.post()) {
              result = action.getOutput("MediaDuration");
            }
          }
        }
        // The callback reaches MainThreadPoster on every path, carrying a null result after any
        // failure.
        MainThreadPoster.post(new com.applovin.impl.sdk.utils.b_2(3, callback, result));
        break;
      }
      // Covers every type other than 0 to 4: the AdValue is turned into a price by
      // AdPriceExtractor and passed to the listener's priceSink.
      default: {
        final AdLoader.PaidListener adSink = AdLoader.PaidListener.class.cast(this.target);
        final AdValue adValue = AdValue.class.cast(this.payload);
        adSink.priceSink.onPrice(AdPriceExtractor.fromAdValue(adValue));
        break;
      }
    }
  }

  /**
   * Fixes the type at 2, so run passes item to onItem of target; only target and item are kept.
   */
  public ActionRunnable(final SyncManager.Listener listener, final SyncHandler target, final SelectionItem item) {
    this.type = 2;
    this.target = target;
    this.payload = item;
  }
}
