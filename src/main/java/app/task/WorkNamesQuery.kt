/*
 * Kind 0 returns Pc.f of the target and the InMobiNative value; other kinds read every workname
 * name linked to the work spec id in target and return them as a list.
 */
package app.task

import androidx.sqlite.SQLiteConnection
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc
import java.util.ArrayList

class WorkNamesQuery(val target: Any, val kind: Int) :
    (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return Pc.f(target as Pc, value as InMobiNative)
            else -> {
                val workSpecId = target as String
                val db = value as SQLiteConnection
                val statement = db.prepare("SELECT name FROM workname WHERE work_spec_id=?")
                try {
                    statement.bindText(1, workSpecId)
                    val result = ArrayList<Any?>()
                    // Each step advances one row, so no match gives an empty list; finally closes
                    // the statement even when reading throws.
                    while (statement.step()) {
                        result.add(statement.getText(0))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
