/*
 * Maps each tool bar action to the string and drawable shown for it, using two parallel switches
 * over PlaybackInfo. titleRes and iconRes list the same thirteen actions, so a new action must be
 * added to both. A value missing from either switch falls to the edit tool bar resources instead
 * of failing. The class keeps no state and cannot be created.
 */
package labels;

import app.player.model.PlaybackInfo;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The title and icon shown for each tool bar action.
 */
public final class PlaybackInfoResources {
    private PlaybackInfoResources() {
    }

    /**
     * A null info throws NullPointerException, since a switch on an enum reads its ordinal.
     */
    public static int titleRes(PlaybackInfo info) {
        switch (info) {
            case FIT_SCREEN: return R.string.th_toolbar_action_fit_screen;
            case SUBTITLES: return R.string.th_toolbar_action_subtitles;
            case SPEED: return R.string.th_toolbar_action_speed;
            case MUTE: return R.string.th_toolbar_action_mute;
            case MINI_PLAYER: return R.string.th_toolbar_action_mini_player;
            case PLAY_MODE: return R.string.th_toolbar_action_play_mode;
            case CAST: return R.string.th_toolbar_action_cast;
            case EQUALIZER: return R.string.th_toolbar_action_equalizer;
            case AB_LOOP: return R.string.th_toolbar_action_ab_loop;
            case SLEEP_TIMER: return R.string.th_toolbar_action_sleep_timer;
            case BACKGROUND: return R.string.th_toolbar_action_background;
            case BOOKMARK: return R.string.th_toolbar_action_bookmark;
            case FAVORITE: return R.string.th_toolbar_action_favorite;
            // Any value not listed, such as an action added later, gets the edit tool bar title.
            default: return R.string.th_toolbar_action_edit_toolbar;
        }
    }

    public static int iconRes(PlaybackInfo info) {
        switch (info) {
            case FIT_SCREEN: return R.drawable.ic_vector_action_fit_screen;
            // Each case returns one fixed icon: SUBTITLES, MUTE and PLAY_MODE always get the
            // subtitle-on, volume-on and in-order icons, whatever the player's current state.
            case SUBTITLES: return R.drawable.ic_vector_subtitle_turn_on;
            case SPEED: return R.drawable.ic_vector_play_speed;
            case MUTE: return R.drawable.ic_volume_on;
            case MINI_PLAYER: return R.drawable.ic_vector_action_mini_player;
            case PLAY_MODE: return R.drawable.ic_vector_action_play_mode_in_order;
            case CAST: return R.drawable.ic_vector_action_cast;
            case EQUALIZER: return R.drawable.ic_vector_action_equalizer;
            case AB_LOOP: return R.drawable.ic_vector_action_ab_loop;
            case SLEEP_TIMER: return R.drawable.ic_vector_action_sleep_timer;
            case BACKGROUND: return R.drawable.ic_vector_action_background;
            case BOOKMARK: return R.drawable.ic_vector_small_bookmark;
            case FAVORITE: return R.drawable.ic_vector_action_favorite;
            // Unlisted values get the edit tool bar icon, matching titleRes.
            default: return R.drawable.ic_vector_action_edit_toolbar;
        }
    }
}
