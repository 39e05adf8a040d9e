/*
 * A callback for the device list that hands over the TvData of the tapped row.
 */
package app.device;

import com.welvelix.thvideoplayer.model.TvData;

/**
 * Told which cast device row of the device list was tapped.
 */
public interface CastDeviceListener {
    void onDeviceClicked(TvData data);
}
