/*
 * Runs one round of the guide through the view's message queue. run resets every part and shows
 * the intro for one second; then showGrant reveals the switch, slides the hand up over half a
 * second and, at its end, shows the ripple and checks the switch. With autoPlay the round reposts
 * itself two seconds later, so it repeats every 3.5 seconds until the view is detached.
 */
package guide;

import android.view.View;

/**
 * Plays the guide of a PermissionIntroView once: the intro shows, then the switch part, where the
 * hand moves onto the switch and turns it on; with autoPlay it starts over.
 */
public final class PermissionIntroAnimationTask implements Runnable {
    private static final long STEP_MILLIS = 1000L;

    public final PermissionIntroView view;

    public PermissionIntroAnimationTask(PermissionIntroView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A detached view ends the loop, because the next round starts here and posts nothing.
        if (!view.isAttachedToWindow()) {
            return;
        }
        view.introLayout.setVisibility(View.VISIBLE);
        view.grantLayout.setVisibility(View.GONE);
        view.toggleView.setChecked(false);
        view.rippleView.setVisibility(View.INVISIBLE);
        view.handImage.setTranslationX(0);
        // The hand starts 40 dp below its resting place, converted to pixels by density.
        view.handImage.setTranslationY(40 * view.density);
        view.postDelayed(this::showGrant, STEP_MILLIS);
    }

    private void showGrant() {
        view.introLayout.setVisibility(View.GONE);
        view.grantLayout.setVisibility(View.VISIBLE);
        view.handImage.animate()
                .translationY(0)
                .setDuration(STEP_MILLIS / 2)
                .withEndAction(() -> {
                    view.rippleView.setVisibility(View.VISIBLE);
                    view.toggleView.setChecked(true);
                    if (view.autoPlay) {
                        view.postDelayed(this, STEP_MILLIS * 2);
                    }
                })
                .start();
    }
}
