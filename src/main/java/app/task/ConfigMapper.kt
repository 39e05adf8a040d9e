/*
 * Id-selected function over a captured receiver: 0 calls Ca.a with the captured Ca and the
 * argument as Ve. Any other id configures the captured Database with the argument cast to
 * DatabaseConfig.
 */
package app.task

import app.room.Database
import app.room.DatabaseConfig
import com.inmobi.media.Ca
import com.inmobi.media.Ve

class ConfigMapper(val captured: Any, val id : Int): (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when(id){
            0 ->{
                Ca.a(captured as Ca, arg as Ve)
            }
            else ->{
                (captured as Database).configure(arg as DatabaseConfig)
            }
        }
    }

}
