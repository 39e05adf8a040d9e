/*
 * Forwards trace, debug and info calls to LazyLogger, choosing the plain overload when newMessage
 * is null and the "with" overload otherwise. In each case the ClickAction is wrapped in a
 * LazyMessage adapter whose get() invokes it and returns the String.
 */
package pellanor

import actions.ClickAction
import lambdas.MessageLambda
import lazylog.LazyLogger
import logsink.LazyLogSink

class LogMessageHandler: LazyLogSink {

    override fun trace(newMessage: Any?, context: ClickAction<String>) {
        if (newMessage == null) {
            LazyLogger.tracer.trace(TraceMessageSupplier(context as MessageLambda));
        } else {
            val callbackWrapper = TraceCauseSupplier(context as MessageLambda);
            LazyLogger.tracer.traceWith(newMessage, callbackWrapper);
        }
    }

    override fun debug(newMessage: Any?, post: ClickAction<String>) {
        if (newMessage == null) {
            LazyLogger.debug(BookmarkSeekListener(post));
        } else {
            LazyLogger.debugWith(newMessage, LoopSeekListener(post));
        }
    }

    override fun info(newMessage: Any?, messageBuilder: ClickAction<String>) {
        if (newMessage == null) {
            // Kind 0 is passed so the adapter can serve as a message source.
            LazyLogger.info(CompositeCallback(messageBuilder, 0));
        } else {
            LazyLogger.infoWith(newMessage, ModuleFactory(messageBuilder, 0));
        }
    }

}
