/*
 * Kind 0 returns Pc.b of the target and the InMobiNative value; other kinds delete every
 * SystemIdInfo row for the work spec id held in target, returning Unit.
 */
package app.task

import androidx.sqlite.SQLiteConnection
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc

class SystemIdDeleter(val target: Any, val kind: Int) :
    (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return Pc.b(target as Pc, value as InMobiNative)
            else -> {
                val workSpecId = target as String
                val db = value as SQLiteConnection
                val statement = db.prepare("DELETE FROM SystemIdInfo where work_spec_id=?")
                // One step runs the DELETE; no matching rows is not an error, and finally closes
                // the statement even if binding or stepping throws.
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
