/*
 * Lazy supplier whose result depends on the int code. Code 0 returns cm_2.k for the held value.
 * Any other code builds a new WorkInfoDao over the held WorkDatabase_Impl, so each invoke on that
 * path yields a fresh DAO.
 */
package app.task;

import androidx.work.impl.WorkDatabase_Impl;

import com.inmobi.media.cm_2;

import kotlin.jvm.functions.Function0;

import workdb.WorkInfoDao;

public final class CmDatabaseSupplier implements Function0 {
    public final int i;
    public final Object value0;
    public CmDatabaseSupplier(Object value0, int i) {
        this.i = i;
        this.value0 = value0;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return cm_2.k((cm_2) value0);
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) this.value0;
                return new WorkInfoDao(database);
        }
    }
}
