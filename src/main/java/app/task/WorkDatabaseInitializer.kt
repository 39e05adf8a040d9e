/*
 * Kind 0 returns xj_2.e of the target; other kinds run a TransactionTask on the model's
 * WorkDatabase, then call u_2.b with that database and two model fields, returning Unit.
 */
package app.task

import androidx.work.impl.WorkDatabase
import com.inmobi.media.xj_2
import p8.t0_2
import p8.u_2

class WorkDatabaseInitializer(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> xj_2.e(target as xj_2)
        else -> {
            val model = target as t0_2
            val workDatabase: WorkDatabase = model.c
            workDatabase.u(TransactionTask(6, workDatabase, model))
            u_2.b(model.b, workDatabase, model.e)
            Unit
        }
    }
}
