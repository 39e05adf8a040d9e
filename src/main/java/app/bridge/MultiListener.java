/*
 * Serves four callback interfaces from one object. get builds a lazily evaluated message about
 * network adapter initialization from the adapter's SDK and adapter versions. invoke passes the
 * tracks of a player state snapshot's track selector result to a player listener. A title bar
 * click records a filter event and resets batch selection in the downloaded list. A reward
 * callback sets the shared AtomicBoolean to true.
 */
package app.bridge;

import android.view.View;

import logging.LazyMessage;

import ads3.RewardedAdProvider;

import analytics.AnalyticsTracker;

import app.download.ui.DownloadedParentListFragment;

import app.log.Logger2;

import app.ui.callback2.BatchOperationListener;

import browser.DetectUrlTracker;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.NetworkAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import media.Player;

import app.mvp.AlbumPresenterHolder;

import util.ListenerSet;

/**
 * target's type depends on the entry point: NetworkAdapter for get, PlayerStateSnapshot for invoke,
 * DownloadedParentListFragment for button clicks, and AtomicBoolean for rewards. Any other type
 * throws ClassCastException.
 */
public final class MultiListener implements ListenerSet.Event, TitleBar.ButtonClickListener, LazyMessage, OnUserEarnedRewardListener {
    public final Object target;

    public MultiListener(Object target) {
        this.target = target;
    }

    @Override
    public Object get() {
        NetworkAdapter adapter = (NetworkAdapter) target;
        return androidx.fragment.app.i0_2.c("Initialization completed: ", adapter.obtainNetworkSdkVersion(), ", ",
                adapter.getAdapterVersion());
    }

    @Override
    public void invoke(Object obj) {
        PlayerStateSnapshot playbackInfo = (PlayerStateSnapshot) this.target;
        Player.Listener typedListener = (Player.Listener) obj;
        int flags = PlayerImpl.moduleFlags;
        typedListener.onTracksChanged(playbackInfo.trackSelectorResult.tracks);
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) target;
        Logger2 logger = DownloadedParentListFragment.logger;
        DetectUrlTracker.getInstance().getClass();
        // The click is tracked before the list check, so it is counted even when no downloaded
        // list child exists.
        AnalyticsTracker.getInstance().trackEvent("click_filter", null);
        AlbumPresenterHolder albumFragment = downloadedParentListFragment.getDownloadedListFragment();
        // The presenter is cast to BatchOperationListener; a presenter of any other type throws
        // ClassCastException here.
        if (albumFragment != null) {
            ((BatchOperationListener) albumFragment.presenterDelegate.getPresenter()).onBatchReset();
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdProvider.logger.debug("The user earned the reward.");
        ((AtomicBoolean) target).set(true);
    }
}
