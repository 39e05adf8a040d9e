/*
 * Runnable with three payload slots whose kind decides the casts. Kind 0 passes a web asset cache
 * config, a to_2 and a Context to to_2.a. Any other kind passes an o_2, a Long and the untyped
 * extra to the static o_2.a.
 */
package app.task;

import android.content.Context;

import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.to_2;

public final class WebAssetRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public WebAssetRunnable(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: to_2.a((AdConfig.WebAssetCacheConfig)this.target, (to_2)this.arg, (Context)this.extra); return;
            default: com.applovin.impl.sdk.o_2.a((com.applovin.impl.sdk.o_2)this.target, (Long)this.arg, this.extra); return;
        }
    }
}
