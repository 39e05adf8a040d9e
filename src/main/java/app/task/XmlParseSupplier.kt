/*
 * Each call returns Wl.a of the parser, first, helper and second, in that order rather than
 * constructor order.
 */
package app.task

import com.inmobi.media.Wl
import kotlin.jvm.internal.d0_2
import org.xmlpull.v1.XmlPullParser

class XmlParseSupplier(val parser: XmlPullParser, val helper: Wl, val first: d0_2, val second: d0_2) : () -> Any? {
    override operator fun invoke(): Any? = Wl.a(parser, first, helper, second)
}
