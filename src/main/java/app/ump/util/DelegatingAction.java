package app.ump.util;

import dialogs.DisclaimerBaseDialog;

import functions.ClickAction;

public final class DelegatingAction implements ClickAction {
    public final ClickAction action;

    public DelegatingAction(ClickAction action) {
        this.action = action;
    }

    /**
     * Runs the wrapped action and drops its result, always returning
     * DisclaimerBaseDialog.instance.
     */
    @Override
    public final Object invoke() {
        action.invoke();
        return DisclaimerBaseDialog.instance;
    }
}
