/*
 * No-argument function whose id picks one of four results. 0 calls cm_2.n, 1 dispatches a pending
 * skip event once and clears it, 2 builds a WorkQueryDao over the work database, and any other id
 * returns the fragment of a Url string.
 */
package app.task

import androidx.work.impl.WorkDatabase_Impl
import app.http.Url
import app.workmodel.WorkQueryDao
import com.inmobi.media.cm_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.j2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.g_2

class SupplierTask(val captured: Any, val id: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(id){
            0 ->{
                cm_2.n(captured as cm_2)
            }
            1 ->{
                val param = (captured as g_2)
                val skipEvent = param.t
                val autoCloseDelayMillis = param.C
                val action = param.j
                // skipEvent.b is cleared after dispatch, so it fires at most once until set again.
                skipEvent.b?.let {i->
                    (skipEvent.c as j2_2).a(i, null, autoCloseDelayMillis, action)
                    skipEvent.b = null
                }
                Unit
            }
            2 ->{
                WorkQueryDao(captured as WorkDatabase_Impl)
            }
            else ->{
                val uriString = (captured as Url).urlString
                // indexOf gives -1 when there is no '#', so 0 marks the no-fragment case;
                // "a/b#top" gives 4 and "top", and a trailing '#' also yields "".
                val fragmentStart = uriString.indexOf('#') + 1
                if (fragmentStart == 0) {
                    ""
                } else {
                    uriString.substring(fragmentStart)
                }
            }
        }
    }


}
