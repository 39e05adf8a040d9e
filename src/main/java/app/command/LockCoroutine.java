/*
 * Coroutine body that sets the visibility lock on a component looked up by key in a
 * ComponentManager. A null lookup is reported as missing under the operation name
 * "lockVisibility". A component that is not a VisibilityChanger is reported as unsupported, naming
 * that interface. Otherwise it posts an Action to CommandQueue that calls lockVisibility with the
 * captured value, so the lock changes only when that action runs.
 */
package app.command;

import app.core.CommandQueue;
import app.core.VisibilityChanger;
import app.ui.icons.Action;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    /**
     * Passed unchanged to lockVisibility; nothing here inverts or defaults it.
     */
    public final boolean $value;
    public final ComponentManager this$0;

    public LockCoroutine(ComponentManager manager, String key, Continuation continuation, boolean value) {
        super(2, continuation);
        this.this$0 = manager;
        this.$key = key;
        this.$value = value;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new LockCoroutine(this.this$0, this.$key, completion, this.$value);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LockCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, so no lookup or report happens
        // in that case.
        ResultKt.throwOnFailure(result);
        ComponentManager owner = this.this$0;
        String key = this.$key;
        Object component = owner.findComponent(key);
        if (component == null) {
            ComponentManager.reportMissing(owner, "lockVisibility", key);
        } else if (VisibilityChanger.class.isInstance(component)) {
            if (VisibilityChanger.class.isInstance(component)) {
                CommandQueue.post(new Action() {
                    @Override
                    public final void run() {
                        ((VisibilityChanger) component).lockVisibility($value);
                    }
                });
            }
        } else {
            ComponentManager.reportUnsupported(owner, "lockVisibility", key, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }
}
