// Stand-in for ExoPlayer's util class (mediautil.MediaUtils in the app): the device line it logs.
package mediautil;

import android.os.Build;

public final class MediaUtils {
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
