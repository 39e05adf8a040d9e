package app.ump.util;

import actions.ClickAction;

import kotlin.Unit;

public final class DelegatingAction implements ClickAction {
    public final ClickAction action;

    public DelegatingAction(ClickAction action) {
        this.action = action;
    }

    /**
     * Runs the wrapped action and drops its result, always returning
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
