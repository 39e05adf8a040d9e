/*
 * Coroutine body that unmutes a component looked up by key in a ComponentManager, passing an
 * optional volume. A null lookup is reported as missing under the operation name "unmute". A
 * component that does not implement Mutable is reported as unsupported, naming that interface.
 * Otherwise it posts an Action to CommandQueue that calls unmute with the captured volume when
 * that action runs.
 */
package app.command;

import app.core.CommandQueue;
import app.ui.icons.Action;
import app.ui.icons.Mutable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnmuteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; it is passed to unmute unchanged, so handling a missing volume is left to the
     * Mutable.
     */
    public final Integer $volume;
    public final String $key;
    public final ComponentManager this$0;

    public UnmuteCoroutine(ComponentManager manager, String key, Continuation continuation, Integer volume) {
        super(2, continuation);
        this.this$0 = manager;
        this.$key = key;
        this.$volume = volume;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new UnmuteCoroutine(this.this$0, this.$key, completion, this.$volume);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((UnmuteCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure, which skips the lookup and the posted action.
        ResultKt.throwOnFailure(result);
        ComponentManager owner = this.this$0;
        String key = this.$key;
        Object component = owner.findComponent(key);
        if (component == null) {
            ComponentManager.reportMissing(owner, "unmute", key);
        } else if (Mutable.class.isInstance(component)) {
            if (Mutable.class.isInstance(component)) {
                CommandQueue.post(new Action() {
                    @Override
                    public final void run() {
                        ((Mutable) component).unmute($volume);
                    }
                });
            }
        } else {
            ComponentManager.reportUnsupported(owner, "unmute", key, "Mutable");
        }
        return Unit.INSTANCE;
    }
}
