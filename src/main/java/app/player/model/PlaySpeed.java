/*
 * Each speed pairs the code that is stored with the playback rate value and a label. fromValue
 * maps any rate back to a constant, so a rate that is not listed still lands on an offered speed.
 */
package app.player.model;

/**
 * Play speeds the player offers. code (also read as id) is what the settings store under
 * "play_speed"; code 2, 1x, is the default.
 */
public enum PlaySpeed {
    SPEED_0_5X(0, 0.5f, "0.5x"),
    SPEED_0_75X(1, 0.75f, "0.75x"),
    SPEED_1X(2, 1.0f, "1x"),
    SPEED_1_25X(3, 1.25f, "1.25x"),
    SPEED_1_5X(4, 1.5f, "1.5x"),
    SPEED_2X(5, 2.0f, "2x");

    public final int code;
    public final int id;
    public final float value;
    public final String label;

    PlaySpeed(int code, float value, String label) {
        this.code = code;
        this.id = code;
        this.value = value;
        this.label = label;
    }

    /** The speed nearest to the given value. */
    public static PlaySpeed fromValue(float value) {
        // Starting from 1x with a strict less-than keeps 1x on ties and on NaN: 0.875 sits 0.125
        // from both 0.75 and 1.0 and gives 1x.
        PlaySpeed best = SPEED_1X;
        for (PlaySpeed speed : values()) {
            // Example: 1.1 is 0.1 from 1x and 0.15 from 1.25x, so 1x wins.
            if (Math.abs(speed.value - value) < Math.abs(best.value - value)) {
                best = speed;
            }
        }
        return best;
    }
}
