/*
 * Defers one of four calls chosen by kind, casting its three stored objects only at run time.
 * Kinds 0 and 1 forward to static routines on Ca and N9. Kind 2 reports an input format change to
 * a renderer event dispatcher's listener. Any other kind reports a checksum failure to a
 * FileChecksum.ChecksumListener. The second constructor builds that failure case directly and
 * fixes kind at 3.
 */
package app.task;

import android.content.Context;

import com.inmobi.media.Ca;
import com.inmobi.media.pi_2;
import com.ironsource.N9;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

import cloud.FileChecksum;
import mediadecoder.DecoderReuseResult;
import mediarender.RendererEventListener;
import mediautil.MediaUtils;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object thunk;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object obj, Object obj1, Object obj2, int kind) {
        this.kind = kind;
        this.thunk = obj;
        this.second = obj1;
        this.third = obj2;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                Ca.a((pi_2)this.thunk, (Ca)this.second, (String)this.third);
                return;
            case 1:
                N9.c((InitRequest)this.thunk, (Context)this.second, (InitListener)this.third);
                return;
            case 2:
                // Kind 2 expects a dispatcher, a format and a DecoderReuseResult, in that slot
                // order.
                RendererEventListener.EventDispatcher eventDispatcher = (RendererEventListener.EventDispatcher)this.thunk;
                androidx.media3.common.a_2 format = (androidx.media3.common.a_2)this.second;
                DecoderReuseResult reuseResult = (DecoderReuseResult)this.third;
                RendererEventListener listener = eventDispatcher.listener;
                String deviceInfo = MediaUtils.DEVICE_INFO;
                listener.onInputFormatChanged(format, reuseResult);
                return;
            default:
                ((FileChecksum.ChecksumListener)this.thunk).onChecksumError((String)this.third, (Exception)this.second);
                return;
        }
    }

    /**
     * Stores the error in second and the path in third, so run passes them to onChecksumError as
     * (path, error).
     */
    public DispatchRunnable(FileChecksum.ChecksumListener listener, String path, Exception error) {
        this.kind = 3;
        this.thunk = listener;
        this.third = path;
        this.second = error;
    }
}
