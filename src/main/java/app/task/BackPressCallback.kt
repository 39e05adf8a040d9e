/*
 * Id-selected function: 0 passes the argument, cast to J2, to nk_2.a and returns that result; any
 * other id logs that back press is disabled and returns Unit.
 */
package app.task

import com.inmobi.media.J2
import com.inmobi.media.nk_2
import com.moloco.sdk.internal.MolocoLogger

class BackPressCallback(val i : Int): (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when(i){
            0 ->{
                nk_2.a(arg as J2)
            }
            else ->{
                val logMessage = "Back press detected, but disabled"
                MolocoLogger.debug("FullscreenWebviewActivity", logMessage)
                Unit
            }
        }
    }
}
