/*
 * Id 0 returns B5.C(); any other id opens the SDK's private preferences file through the
 * application context and wraps it in a new g_2 on every call.
 */
package app.task

import android.content.Context
import com.inmobi.media.B5
import com.moloco.sdk.internal.android_context.ApplicationContextProvider
import com.moloco.sdk.internal.services.g_2

class PreferencesProvider(val id: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(id){
            0 ->{
                B5.C()
            }
            else ->{
                (ApplicationContextProvider.getContext(null)
                    .getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE))!!
                    .let {sp -> g_2(sp) }
            }
        }
    }
}
