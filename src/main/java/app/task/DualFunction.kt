/*
 * Kind 0 returns Pc.a of both stored arguments and the InMobiNative value; other kinds pass the
 * SQLiteConnection and second to a method on first's b field, returning Unit.
 */
package app.task

import androidx.sqlite.SQLiteConnection
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc
import w8.m_2
import w8.q_2

class DualFunction(val kind: Int, val first: Any, val second: Any) : (Any) -> Any? {
    override operator fun invoke(value: Any): Any? {
        when (kind) {
            0 -> return Pc.a(first as Pc, second as AdMetaInfo, value as InMobiNative)
            else -> {
                (first as q_2).b.c(value as SQLiteConnection, second as m_2)
                return Unit
            }
        }
    }
}
