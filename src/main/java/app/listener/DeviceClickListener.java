package app.listener;

import android.view.View;

import com.welvelix.thvideoplayer.model.TvData;

import app.device.CastDeviceListener;
import app.subtitle3.CastDeviceAdapter;

/**
 * A row tap of a device list, chosen by kind. Kind 1 hands the cast device data bound to the row
 * to the CastDeviceAdapter's listener.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public DeviceClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            CastDeviceListener listener = ((CastDeviceAdapter) target).listener;
            if (listener != null) {
                listener.onDeviceClicked((TvData) data);
            }
        }
    }
}
