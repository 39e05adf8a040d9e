/*
 * Runs one of five deferred actions on a single stored target, picked by an integer kind fixed at
 * construction. Kinds 0 and 1 forward the target to static helpers. Kind 2 asks a presenter's view
 * to show its options, and kind 3 shows the background playback UI on a video fragment. Any other
 * value, including a negative one, updates a floating layout's position.
 */
package app.task;

import com.applovin.impl.z1_2;
import com.inmobi.media.a2_2;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;

import app.cast.VideoViewFragment;
import app.log.Logger2;
import app.ui.callback2.SettingsView;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second. The target's runtime type must match the cast
     * used for that kind, or run throws ClassCastException.
     */
    public BackgroundRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                a2_2.b((a2_2) obj);
                return;
            case 1:
                z1_2.C((z1_2) obj);
                return;
            case 2:
                CloudManagerPresenter cloudManagerPresenter = (CloudManagerPresenter) obj;
                Logger2 log = CloudManagerPresenter.LOG;
                SettingsView settingsView = (SettingsView) cloudManagerPresenter.view;
                // When the presenter has no view, the run does nothing.
                if (settingsView != null) {
                    settingsView.showOptions();
                    return;
                }
                return;
            case 3:
                ((VideoViewFragment) obj).showBackgroundPlaybackUi();
                return;
            default:
                BackgroundAudioInAppFloatingRootLayout.updatePosition((BackgroundAudioInAppFloatingRootLayout) obj);
                return;
        }
    }
}
