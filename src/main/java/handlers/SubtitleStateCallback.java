package handlers;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

import app.subtitle2.SubtitleSettingsListener;
import app.videoplayer.FullScreenVideoController;

/**
 * The subtitle buttons are highlighted when the video has a subtitle file saved and shown.
 */
public final class SubtitleStateCallback implements SubtitleSettingsListener {
    public final FullScreenVideoController owner;

    public SubtitleStateCallback(FullScreenVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onSettingsLoaded(@Nullable SubtitleSettingsInfo settings) {
        owner.updateSubtitleHighlight(settings != null && settings.enabled
                && settings.subtitlePath != null && !settings.subtitlePath.isEmpty());
    }
}
