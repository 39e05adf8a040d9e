package app.ads;

import app.norritro.ui.NorriTroTaskAdapter;


import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadTask2;

/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds other than 1 and 4 fall to the default.
 */
public final class AdResultTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdResultTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                NorriTroTaskAdapter.TaskViewHolder holder2 = (NorriTroTaskAdapter.TaskViewHolder) this.first;
                UploadTask2 uploadTask2 = (UploadTask2) this.second;
                // Kind 1 forwards the tapped upload task to the adapter's click listener.
                holder2.adapter.listener.onTaskClick(uploadTask2);
                return;
            }
            case 4:
                ((MolocoUnityShowCallback) this.first).onAdClicked(((MolocoAd) this.second).getAdUnitId());
                return;
            default: {
                // Other kinds (6) deliver the cloud entry through onSuccess.
                ResultCallback2 callback = (ResultCallback2) this.first;
                CloudEntry cloudEntry2 = (CloudEntry) this.second;
                callback.onSuccess(cloudEntry2);
                return;
            }
        }
    }
}
