/*
 * Reacts to storage broadcasts in a fixed order. Every broadcast it gets, whatever its action,
 * first clears the cached volume list under the SdCardVolumes class lock. A mount then starts an
 * SD card media scan through the context holder, if one is set. An unmount posts an
 * SdCardStateChangedEvent on the default event bus.
 */
package mediamount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.startup.CommonAppDelegate;
import appevents.SdCardStateChangedEvent;
import org.greenrobot.eventbus.EventBus;
import app.startup.ContextHolder;
import app.util.SdCardVolumes;

/**
 * When external storage is mounted or unmounted, forgets the cached volume list; on a mount the
 * SD cards are scanned again, on an unmount the screens are told.
 */
public final class MediaMountReceiver extends BroadcastReceiver {
    /**
     * Must be set before a mount arrives; while it is null, a mount only clears the cache and
     * starts no scan.
     */
    public ContextHolder contextHolder;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Locking on the class object makes this reset visible to code that reads the cache under
        // the same lock.
        synchronized (SdCardVolumes.class) {
            SdCardVolumes.cachedVolumes = null;
        }
        // The constant comes first, so a broadcast with a null action fails both checks instead of
        // throwing.
        if ("android.intent.action.MEDIA_MOUNTED".equals(action) && contextHolder != null) {
            CommonAppDelegate.scanSdCardMedia(contextHolder.ctx);
        }
        if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
            EventBus.getDefault().post(new SdCardStateChangedEvent());
        }
    }
}
