/*
 * View contract for volume controls: mute state, volume level, slide progress, mute icon and
 * dismissal.
 */
package player2;

import android.content.Context;

import app.view.BaseView;

public interface VolumeView extends BaseView {
    void setMuted(boolean muted);

    void setVolume(int volume);

    void setSlideProgress(int progress);

    Context getContext();

    void dismiss();

    void showMuteIcon();
}
