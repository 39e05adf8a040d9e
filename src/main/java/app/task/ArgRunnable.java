/*
 * Defers a three-argument call picked by kind. Kinds 0 and 1 pass the stored objects to static
 * routines on Ca and N9. Any other kind reports a pair of strings to a
 * FileChecksum.ChecksumListener. The stored objects are cast only when run executes, so a wrong
 * type surfaces as a ClassCastException then, not at construction.
 */
package app.task;

import com.inmobi.media.Ca;
import com.ironsource.N9;
import com.ironsource.pe;
import com.unity3d.ironsourceads.InitListener;

import cloud.FileChecksum;

public final class ArgRunnable implements Runnable {
    public final int kind;
    public final Object thunk;
    public final Object second;
    public final Object third;

    public ArgRunnable(Object obj, Object obj1, Object obj2, int kind) {
        this.kind = kind;
        this.thunk = obj;
        this.second = obj1;
        this.third = obj2;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                Ca.f((Ca)this.thunk, (String)this.second, (String)this.third);
                return;
            case 1:
                N9.b((pe)this.thunk, (InitListener)this.second, (pe)this.third);
                return;
            default:
                ((FileChecksum.ChecksumListener)this.thunk).onChecksum((String)this.second, (String)this.third);
                return;
        }
    }
}
