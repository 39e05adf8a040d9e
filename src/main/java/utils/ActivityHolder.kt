/*
 * @JvmField makes the field a plain static one for Java callers; it starts as null.
 */
package utils

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * The activity last started or resumed, held weakly so a finished one can be collected.
 */
object ActivityHolder {
    @JvmField
    var currentActivity: WeakReference<Activity>? = null
}
