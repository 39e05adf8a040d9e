/*
 * Deferred list computation chosen by kind. Kind 0 passes an XmlPullParser, a Wl and a list to
 * Wl.a. Any other kind joins two traces for a composition slot writer. One trace is built from the
 * writer's current index. The other is looked up in a FixupTrace using the first location of the
 * writer trace. The fixup trace comes first in the result, followed by the writer trace.
 */
package app.task;

import androidx.compose.runtime.Anchor;

import com.inmobi.media.Wl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import composechanges.FixupTrace;
import composetrace.StackTraceBuilder;
import composetrace.TraceFrame;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ListComputer implements Function0 {
    public final int kind;
    public final Object thunk;
    public final Object second;
    public final Object third;

    public ListComputer(Object obj, Object obj1, Object obj2, int kind) {
        this.kind = kind;
        this.thunk = obj;
        this.second = obj1;
        this.third = obj2;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return Wl.a((XmlPullParser)this.thunk, (Wl)this.second, (ArrayList)this.third);
            default:
                Anchor anchor = (Anchor)this.thunk;
                androidx.compose.runtime.i_2 writer = (androidx.compose.runtime.i_2)this.second;
                FixupTrace fixups = (FixupTrace)this.third;
                if(anchor != null) {
                    // With an anchor, writer.a receives the offset from the current index t to the
                    // anchor's index; for example, index 12 with t at 8 passes 4. A null anchor
                    // skips this call.
                    writer.a(writer.c(anchor) - writer.t);
                }
                List writerTrace = StackTraceBuilder.buildTrace(writer, null, writer.t, null);
                TraceFrame firstFrame = (TraceFrame)CollectionsKt.firstOrNull(writerTrace);
                // An empty writer trace gives a null location, which is passed to traceFor
                // unchanged.
                Integer location = firstFrame == null ? null : firstFrame.location;
                List fixupTrace = fixups.traceFor(location);
                // When a location exists and the fixup trace is not empty, its head frame is
                // dropped and a frame holding only that location is appended at the end. For
                // example, [h, a, b] becomes [a, b, (null, location)].
                if(location != null && !fixupTrace.isEmpty()) {
                    TraceFrame headFrame = (TraceFrame)CollectionsKt.first(fixupTrace);
                    List rest = CollectionsKt.drop((Iterable)fixupTrace, 1);
                    headFrame.getClass();
                    Collection replaced = (Collection)CollectionsKt.listOf(new TraceFrame(null, location));
                    fixupTrace = CollectionsKt.plus((Iterable)rest, replaced);
                }
                Collection collection = (Collection)writerTrace;
                return CollectionsKt.plus((Iterable)fixupTrace, collection);
        }
    }
}
