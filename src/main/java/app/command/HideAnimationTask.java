/*
 * Action that hides its VisibilityChanger by calling setVisible(false); HideCoroutine hands one to
 * ComponentManager.applyVisibility with the changer it targets.
 */
package app.command;

import app.core.VisibilityChanger;
import app.ui.icons.Action;

public final class HideAnimationTask implements Action {
    public final VisibilityChanger $visibilityChanger;

    public HideAnimationTask(VisibilityChanger visibilityChanger) {
        this.$visibilityChanger = visibilityChanger;
    }

    @Override
    public final void run() {
        this.$visibilityChanger.setVisible(false);
    }
}
