package storage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.welvelix.cloud.services.NorriTroForegroundService;

import androidx.core.content.ContextCompat;

public final class StoragePermissions {

    /**
     * Checks if the app has permission to write to external storage.
     * @param context Context.
     * @return If it's true, the app has the permission. Else, it hasn't.
     */
    public static boolean hasStoragePermission(NorriTroForegroundService context) {
        boolean b;
        // From Android 11 (above Q) the all-files access state decides the result; the write
        // permission is checked only on Q and older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            b = Environment.isExternalStorageManager();
        } else {
            String[] strArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String permission = strArr[0];
            // Any result other than PERMISSION_GRANTED counts as no access.
            b = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return b;
    }

}
