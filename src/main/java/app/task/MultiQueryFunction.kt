/*
 * Kind picks the action: 0 returns Sh.a of the value, 1 marks a semantics receiver with
 * "playback_control_button" through two y_2 calls, and other kinds count workspec rows.
 */
package app.task

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.sqlite.SQLiteConnection
import com.inmobi.media.J2
import com.inmobi.media.Sh
import w1.y_2

class MultiQueryFunction(val kind: Int) : (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return Sh.a(value as J2)
            1 -> {
                val receiver = value as SemanticsPropertyReceiver
                y_2.c(receiver, "playback_control_button")
                y_2.e(receiver, "playback_control_button")
                return Unit
            }
            else -> {
                val db = value as SQLiteConnection
                // Counts rows with non-empty content_uri_triggers whose state is not 2, 3 or 5;
                // COUNT(*) without GROUP BY returns one row, so the 0 fallback applies only if no
                // row comes back.
                val statement = db.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)")
                try {
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
        }
    }
}
