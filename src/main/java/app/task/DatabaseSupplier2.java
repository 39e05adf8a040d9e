/*
 * Function0 that returns cm_2.c applied to the held value for code 0. For any other code it wraps
 * the held WorkDatabase_Impl in a newly built WorkStoreDao on every invoke.
 */
package app.task;

import androidx.work.impl.WorkDatabase_Impl;

import com.inmobi.media.cm_2;

import kotlin.jvm.functions.Function0;

import workdb.WorkStoreDao;

public final class DatabaseSupplier2 implements Function0 {
    public final int i;
    public final Object value0;
    public DatabaseSupplier2(Object value0, int i) {
        this.i = i;
        this.value0 = value0;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return cm_2.c((cm_2) value0);
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) this.value0;
                return new WorkStoreDao(database);
        }
    }
}
