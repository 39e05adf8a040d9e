/*
 * Floating player view whose playlist comes from the shared adapter cache under the key
 * url_data_list. Loading reads that list and starts playback with the given extras and index.
 * Returning to the activity writes the same list back under the key.
 */
package app.ui.listeners2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.AdapterCache;
import app.playlist.UriMediaList;

import com.welvelix.thvideoplayer.model.UriData;

import java.util.List;

import app.player.ui.FloatingWindowView;

import playermodel.PlaylistParams;

public final class UrlDataListLoader extends FloatingWindowView {

    public List<UriData> uriDataList;

    public UrlDataListLoader(Context context) {
        super(context);
    }

    @Override
    public final boolean loadPlaylist(@NonNull PlaylistParams parameters) {
        this.uriDataList = (List<UriData>) AdapterCache.getInstance().get("url_data_list");
        // A missing or empty list destroys this view and returns false, so no playback starts.
        if (this.uriDataList == null || this.uriDataList.isEmpty()) {
            this.destroy();
            return false;
        }
        this.startPlayback(new UriMediaList(this.uriDataList), parameters.extras, parameters.index);
        return true;
    }

    @Override
    public final void returnToActivity() {
        // The list is written back before the superclass call, so it is already cached by the time
        // that call runs.
        AdapterCache.getInstance().put(this.uriDataList, "url_data_list");
        super.returnToActivity();
    }
}
