/*
 * Coroutine body that hides a component looked up by key in a ComponentManager. When the lookup
 * returns null it reports the key as missing for "hide", and when the component is not a
 * VisibilityChanger it reports it as unsupported, naming that interface. Otherwise it posts an
 * Action to CommandQueue. When run, that action calls ComponentManager.applyVisibility on the
 * captured container with visible false, a flag for whether a delay was given, and a
 * HideAnimationTask for the same changer. The lookup and any report happen inside invokeSuspend,
 * while the visibility change happens only when the posted action runs.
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

public final class HideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComponentManager $container;
    /**
     * Only tested for null; its value is never read here, so 0 and 500 both yield hasDelay true,
     * and only null yields false.
     */
    public final Integer $delay;
    public final String $key;
    public final ComponentManager this$0;

    public HideCoroutine(ComponentManager manager, String key, Continuation continuation, ComponentManager container, Integer delay) {
        super(2, continuation);
        this.this$0 = manager;
        this.$key = key;
        this.$container = container;
        this.$delay = delay;
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new HideCoroutine(this.this$0, this.$key, completion, this.$container, this.$delay);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a new instance bound to the given completion and runs its body with Unit as the
        // resume value, so each invocation starts from fresh state.
        return ((HideCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ComponentManager owner = this.this$0;
        String key = this.$key;
        Object component = owner.findComponent(key);
        if (component == null) {
            ComponentManager.reportMissing(owner, "hide", key);
        } else if (VisibilityChanger.class.isInstance(component)) {
            if (VisibilityChanger.class.isInstance(component)) {
                CommandQueue.post(new Action() {
                    @Override
                    public final void run() {
                        VisibilityChanger changer = (VisibilityChanger) component;
                        // With $delay = 250 this is true; with $delay = null it is false, and
                        // applyVisibility receives that flag unchanged.
                        boolean hasDelay = $delay != null;
                        HideAnimationTask task = new HideAnimationTask(changer);
                        ComponentManager.applyVisibility($container, changer, false, hasDelay, task);
                    }
                });
            }
        } else {
            ComponentManager.reportUnsupported(owner, "hide", key, "VisibilityChanger");
        }
        return Unit.INSTANCE;
    }
}
