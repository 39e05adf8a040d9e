package app.listener;

import android.os.Bundle;

import com.welvelix.thvideoplayer.model.TvData;

import app.cast.DetectCastDevicesFragment;
import app.device.CastDeviceListener;

/**
 * A device chosen in the detect dialog goes to the parent under "cast_data_selected", its data
 * under "tv_data"; the dialog then closes.
 */
public final class CastDeviceClickListener implements CastDeviceListener {
    public final DetectCastDevicesFragment fragment;

    public CastDeviceClickListener(DetectCastDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeviceClicked(TvData data) {
        DetectCastDevicesFragment.LOG.debug("Cast device selected: " + data.text);
        Bundle result = new Bundle();
        result.putParcelable("tv_data", data);
        fragment.getParentFragmentManager().setFragmentResult("cast_data_selected", result);
        fragment.dismiss();
    }
}
