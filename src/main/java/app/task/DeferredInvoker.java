/*
 * Deferred no-argument call chosen by kind. Kind 0 returns Mc.b applied to the target. Kind 1 runs
 * the target as a Function0 and returns Unit. Any other kind treats the target as a Context and
 * returns the session data store file.
 */
package app.task;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.inmobi.media.Mc;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sessions.SessionFiles;

public final class DeferredInvoker implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredInvoker(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Mc.b((Mc)this.target);
            case 1:
                ((Function0)this.target).invoke();
                return Unit.INSTANCE;
            default:
                // The file sits under the context's DataStore directory at the fixed relative name
                // firebaseSessions/sessionDataStore.data, and prepareFile runs on it before it is
                // returned.
                File dataFile = DataStoreFile.dataStoreFile((Context)this.target, "firebaseSessions/sessionDataStore.data");
                SessionFiles.prepareFile(dataFile);
                return dataFile;
        }
    }
}
