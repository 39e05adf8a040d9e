/*
 * Function0 that returns Ld.a of the held object for code 0. Otherwise it resolves a fixed data
 * store file under the held Context, passes it through FileValidator.validate and returns that
 * same File.
 */
package app.task;

import android.content.Context;

import com.inmobi.media.Ld;

import java.io.File;

import datastore.DataStoreFiles;

import kotlin.jvm.functions.Function0;

import validation.FileValidator;

public final class SessionConfigFileSupplier implements Function0 {
    public final int i;
    public final Object target;
    public SessionConfigFileSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return Ld.a((Ld) target);
            default:
                // The relative name is fixed, so every call on this path resolves the same
                // location for a given Context.
                File file = DataStoreFiles.resolve((Context) this.target, "firebaseSessions/sessionConfigsDataStore.data");
                FileValidator.validate(file);
                return file;
        }
    }
}
