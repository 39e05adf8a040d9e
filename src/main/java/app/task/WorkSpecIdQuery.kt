/*
 * Kind 0 returns sh_2.a of the target and the nh_2 value; other kinds find the workspec rows whose
 * ids are listed in workname under the name held in target.
 */
package app.task

import androidx.sqlite.SQLiteConnection
import com.inmobi.media.nh_2
import com.inmobi.media.sh_2
import java.util.ArrayList
import w8.a0_2
import w8.a1_2

class WorkSpecIdQuery(val target: Any, val kind: Int) :
    (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return sh_2.a(target as sh_2, value as nh_2)
            else -> {
                val name = target as String
                val db = value as SQLiteConnection
                // The subquery turns the name into work spec ids, so a name shared by several
                // specs yields several rows and an unknown name an empty list.
                val statement = db.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)")
                try {
                    statement.bindText(1, name)
                    val result = ArrayList<Any?>()
                    while (statement.step()) {
                        val id = statement.getText(0)
                        // The integer state column goes through a1_2.e before being stored in
                        // field b beside the id in field a.
                        val state = a1_2.e(statement.getLong(1).toInt())
                        result.add(
                            a0_2.a_2().apply {
                                a = id
                                b = state
                            }
                        )
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
