/*
 * Reports the result of choosing a cast device: either a context with the device, or a cancel.
 */
package videoplayer.api;

import android.content.Context;

import cast2.CastDeviceRegistry;

public interface CastDeviceCallback {

    void onCancel();

    void onResult(Context context, CastDeviceRegistry castDevice);
}
