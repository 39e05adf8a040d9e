/*
 * Kind 0 returns Pc.e of the target and the InMobiNative value; other kinds delete all
 * WorkProgress rows for the work spec id held in target, returning Unit.
 */
package app.task

import androidx.sqlite.SQLiteConnection
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc

class WorkProgressDeleter(val target: Any, val kind: Int) :
    (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return Pc.e(target as Pc, value as InMobiNative)
            else -> {
                val workSpecId = target as String
                val db = value as SQLiteConnection
                val statement = db.prepare("DELETE from WorkProgress where work_spec_id=?")
                // A single step runs the DELETE, and finally closes the statement even if binding
                // or stepping throws.
                try {
                    statement.bindText(1, workSpecId)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
        }
    }
}
