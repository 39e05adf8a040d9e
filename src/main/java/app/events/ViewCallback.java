/*
 * Plays several callback roles with one owner object whose type depends on the method called: a
 * video player controller for onResult, the native ad implementation class for apply, a local
 * video list fragment for onRangeChanged, decoder stats for invoke and a cloud management activity
 * for onActivityResult. Calling a method whose owner type does not match throws
 * ClassCastException.
 */
package app.events;

import com.applovin.impl.j5_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import app.norritro.ui.DownloadedVideoAdapter;
import app.download.ui.LocalVideoListFragment;
import app.player.settings.VideoPlayerController;
import app.ui.callback2.PermissionView;
import app.videoplayer.Callback;
import browser.FastScroller;
import result.ResultListener;
import engine.DecoderStats;
import transform.Converter;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import util.ListenerSet;

public final class ViewCallback implements ListenerSet.Event, Converter, Callback, FastScroller.SelectionListener, ResultListener {

  public final Object owner;

  public ViewCallback(final PlayerListener.EventTime eventTime, final DecoderStats owner) {
    this.owner = owner;
  }

  public ViewCallback(final Object owner) {
    this.owner = owner;
  }


  @Override
  public void onResult(final Object o, final boolean b) {
    final VideoPlayerController owner = VideoPlayerController.class.cast(this.owner);
    PlaybackState state = (PlaybackState) o;
    // Results after the controller is destroyed, or with a false flag, are ignored.
    if (owner.destroyed || !b) {
      return;
    }
    final PlayerError playerMode = owner.playerMode;
    final PlayerError remote = PlayerError.Remote;
    final PlaybackState buffering = PlaybackState.Buffering;
    final PlaybackState playing = PlaybackState.Playing;
    if (playerMode == remote) {
      // A pause the user did not ask for while playing is reported as playing once.
      if (state == PlaybackState.Pause && !owner.pausedByUser) {
        // previousVolume serves as a counter here: starting at 0, the first such pause raises it
        // to 1, below 2, so the state becomes playing; a second raises it to 2 and the pause goes
        // through.
        final PlaybackState playbackState2 = owner.playbackState;
        if ((playbackState2 == playing || playbackState2 == buffering || playbackState2 == PlaybackState.Loading) && ++owner.previousVolume < 2) {
          state = playing;
        }
      }
      else if (state == playing || state == buffering) {
        // Playing or buffering resets the counter, so the next unrequested pause is again masked
        // once.
        owner.previousVolume = 0;
      }
    }
    else {
      // Outside remote mode the counter is kept at 0.
      owner.previousVolume = 0;
    }
    owner.updatePlaybackState(state, false);
  }

  @Override
  public Object apply(final Object o) {
    return AppLovinNativeAdImpl.r((AppLovinNativeAdImpl) this.owner, (j5_2) o);
  }

  @Override
  public void onRangeChanged(final int n, final int n2, final boolean b) {
    final LocalVideoListFragment localVideoListFragment = (LocalVideoListFragment) this.owner;
    LocalVideoListFragment.LOG.debug(com.google.android.gms.internal.measurement.a_2.b(n, n2, "<<>> onSelectChange, start: ", ", end: ", ", selected: ").append(b).toString());
    // Adapter positions map to content positions; -1 from either end means nothing is changed.
    final int g = localVideoListFragment.adapter.getContentPosition(n);
    final int g2 = localVideoListFragment.adapter.getContentPosition(n2);
    if (b) {
      final DownloadedVideoAdapter adapter = localVideoListFragment.adapter;
      adapter.getClass();
      if (g != -1 && g2 != -1) {
        // The range is inclusive; if the start maps past the end, the loop does not run.
        for (int i = g; i <= g2; ++i) {
          adapter.addSelection(i);
          // Each changed item is notified at its adapter position with selectionPayload.
          adapter.notifyItemChanged(adapter.toAdapterPosition(i), adapter.selectionPayload);
        }
      }
    }
    else {
      final DownloadedVideoAdapter adapter2 = localVideoListFragment.adapter;
      adapter2.getClass();
      if (g != -1 && g2 != -1) {
        for (int j = g; j <= g2; ++j) {
          adapter2.removeSelection(j);
          adapter2.notifyItemChanged(adapter2.toAdapterPosition(j), adapter2.selectionPayload);
        }
      }
    }
  }

  /**
   * owner must be DecoderStats here.
   */
  @Override
  public void invoke(final Object o) {
    ((PlayerListener)o).onDecoderReady((DecoderStats) this.owner);
  }

  @Override
  public void onActivityResult(final Object o) {
    ((PermissionView) ((CloudManagementActivity) this.owner).presenterDelegate.getPresenter()).setVisible(true);
  }
}
