/*
 * Dialog click listener that keeps a geolocation origin and its permission callback. On any click
 * it forwards both, with the dialog and button index, to Th.b.
 */
package app.task;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Th;

public final class GeoDenyClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;

    public final String origin;
    public GeoDenyClickListener(String origin, GeolocationPermissions.Callback callback) {

        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Th.b(callback, origin, dialog, which);
    }
}
