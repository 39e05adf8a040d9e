/*
 * Reads video player settings from a key-value store named th_video_player_config. The play speed
 * may be stored as a float or as an integer code, and the float form is turned into a code on
 * first read. The repeat mode is an integer mapped to RepeatMode.
 */
package player.config;

import android.content.Context;

import app.player.model.PlaySpeed;
import app.player.model.RepeatMode;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class PlayerConfigStore {
    public static final KeyValueStore configPrefs = StoreFactory.create("th_video_player_config");

    public static PlaySpeed getPlaySpeed(Context context) {
        int code;
        float speedValue;
        KeyValueStore store = configPrefs;
        try {
            speedValue = store.getFloat(context, "play_speed", -1.0F);
            // A stored float speed is converted and written back as its int code
            if (speedValue > 0.0F && speedValue <= 4.0F) {
                PlaySpeed speed = PlaySpeed.fromValue(speedValue);
                store.putInt(context, speed.code, "play_speed");
                return speed;
            }
        } catch (Exception e) {
        }

        // Reached for any float outside (0, 4], including the -1 default for a missing value, or
        // when the float path throws. A missing int gives code 2.
        code = store.getInt(context, 2, "play_speed");

        PlaySpeed[] speeds = PlaySpeed.values();
        int count = speeds.length;

        for (int index = 0; index < count; ++index) {
            PlaySpeed speed = speeds[index];
            if (speed.code == code) {
                return speed;
            }
        }

        // A stored code that matches no PlaySpeed falls back to SPEED_1X.
        return PlaySpeed.SPEED_1X;
    }

    public static RepeatMode getRepeatMode(Context context) {
        // Value 0, a missing key and any value not listed below all give RepeatList.
        int mode = configPrefs.getInt(context, 0, "video_play_repeat_mode");
        switch (mode) {
            case -1 -> {
                return RepeatMode.Disable;
            }
            case 1 -> {
                return RepeatMode.RepeatSingle;
            }
            case 2 -> {
                return RepeatMode.RANDOM;
            }
            case 3 -> {
                return RepeatMode.InOrder;
            }
            default -> {
                return RepeatMode.RepeatList;
            }
        }
    }

}
