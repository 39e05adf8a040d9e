/*
 * Coroutine body that starts a component looked up by key in a ComponentManager, passing it a
 * string value. A null lookup is reported as missing under the operation name "start". A component
 * that does not implement Startable is reported as unsupported, naming that interface. Otherwise
 * it posts an Action to CommandQueue, and start is called with the captured value only when that
 * action runs, not during invokeSuspend.
 */
package app.command;

import app.core.CommandQueue;
import app.ui.icons.Action;
import app.ui.icons.Startable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    /**
     * Forwarded as is to start; it is not checked for null or empty here.
     */
    public final String $value;
    public final ComponentManager this$0;

    public StartCoroutine(ComponentManager manager, String key, Continuation continuation, String value) {
        super(2, continuation);
        this.this$0 = manager;
        this.$key = key;
        this.$value = value;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new StartCoroutine(this.this$0, this.$key, completion, this.$value);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StartCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure, which skips the lookup and any report.
        ResultKt.throwOnFailure(result);
        ComponentManager owner = this.this$0;
        String key = this.$key;
        Object component = owner.findComponent(key);
        if (component == null) {
            ComponentManager.reportMissing(owner, "start", key);
        } else if (Startable.class.isInstance(component)) {
            if (Startable.class.isInstance(component)) {
                CommandQueue.post(new Action() {
                    @Override
                    public final void run() {
                        ((Startable) component).start($value);
                    }
                });
            }
        } else {
            ComponentManager.reportUnsupported(owner, "start", key, "Startable");
        }
        return Unit.INSTANCE;
    }
}
