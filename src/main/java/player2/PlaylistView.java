/*
 * Presenter contract for a playlist screen: replacing, appending, clearing and selecting items,
 * showing an ad, loading and empty states, and reporting finished and playing status.
 */
package player2;

import com.applovin.impl.sdk.ad.l_2;

import java.util.ArrayList;

import app.mvp.Presenter;

public interface PlaylistView extends Presenter {
    void setPosition(int position);
    void setItems(ArrayList items);

    void clear();

    void addItems(ArrayList items);

    void setSelected(int position);

    void showAd(l_2 ad);

    void showLoading();

    void hideLoading();

    void showEmpty();

    boolean isFinished();
    boolean isPlaying();
}
