/*
 * Id 0 returns eh_2.a applied to the argument cast to fh_2; every other id ignores the argument
 * and returns Unit.
 */
package app.task

import com.inmobi.media.eh_2
import com.inmobi.media.fh_2

class ConvertFunction(val id: Int): (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when(id){
            0 ->{
                eh_2.a(arg as fh_2)
            }
            else ->{
                Unit
            }
        }
    }
}
