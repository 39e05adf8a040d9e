/*
 * No-argument function whose id picks one of four results from the captured object. These are a
 * cm_2.j call, a one-shot dispatch of a pending skip event, a new WorkStoreDao over the work
 * database, or the password section of a Url's string.
 */
package app.task

import androidx.work.impl.WorkDatabase_Impl
import app.http.Url
import app.workmodel.WorkStoreDao
import com.inmobi.media.cm_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.j2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.g_2

class LazyProvider(val captured: Any, val id: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(id){
            0 ->{
                cm_2.j(captured as cm_2)
            }
            1 ->{
                val param = (captured as g_2)
                val skipEvent = param.t
                val autoCloseDelayMillis = param.C
                val action = param.j
                // skipEvent.a is cleared after dispatch, so repeated calls fire it at most once
                // until it is set again.
                skipEvent.a?.let {i->
                    (skipEvent.c as j2_2).a(i, null, autoCloseDelayMillis, action)
                    skipEvent.a = null
                }
                Unit
            }
            2 ->{
                WorkStoreDao(captured as WorkDatabase_Impl)
            }
            else ->{
                val uri = captured as Url
                val uriString = uri.urlString
                val password = uri.password
                // A null password yields null and an empty one yields "", without scanning the
                // string.
                if (password == null) {
                    null
                } else if (password.isEmpty()) {
                    ""
                } else {
                    // The password sits between the ':' after "scheme://" and the '@'
                    uriString.substring(uriString.indexOf(':', uri.protocol.name.length + 3) + 1, uriString.indexOf('@'))
                }
            }
        }
    }


}
