/*
 * Forwards a tap on a playlist row to the selection callback reached through the adapter's
 * selectionListener. It passes the row position that was fixed when the listener was made at bind
 * time.
 */
package app.subtitle3;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.PlaylistCallback;

import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

public final class CastDeviceClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;

    public CastDeviceClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlaylistCallback selectionListener = this.adapter.selectionListener;
        // Nothing happens when no selection listener or no inner callback is set.
        if (selectionListener != null) {
            PlaylistPopupView.PlaylistCallback callback =
                    selectionListener.callback.callback;
            if (callback != null) {
                callback.onItemSelected(this.position);
            }
        }
    }
}
