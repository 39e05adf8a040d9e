/*
 * Lists the actions in a fixed order, each with a code. Codes 0 to 11 equal their ordinals, so the
 * more menu's ordinal dispatch and the stored codes agree; inserting a constant before BOOKMARK
 * would break that match. DEFAULT_ACTIONS sets the first tool bar layout and leaves CAST out.
 */
package app.player.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Actions of the player's tool bar and more menu. The more menu dispatches on the ordinal of the
 * actions with a code of 0 or more; a negative code goes to the host activity. code (also read
 * as id) is what the saved tool bar order stores.
 */
public enum PlaybackInfo {
    FIT_SCREEN(0),
    SUBTITLES(1),
    SPEED(2),
    MUTE(3),
    MINI_PLAYER(4),
    PLAY_MODE(5),
    /** Looks for a TV to cast to; a more menu entry only, never a tool bar button. */
    CAST(6, false),
    EQUALIZER(7),
    AB_LOOP(8),
    SLEEP_TIMER(9),
    BACKGROUND(10),
    BOOKMARK(11),
    /**
     * A negative code sends the action to the host activity instead of the more menu; this holds
     * for EDIT_TOOLBAR as well.
     */
    FAVORITE(-1),
    EDIT_TOOLBAR(-2);

    /** The tool bar as it is before the user edits it. */
    public static final List<PlaybackInfo> DEFAULT_ACTIONS = Collections.unmodifiableList(Arrays.asList(
            SPEED, PLAY_MODE, MUTE, FIT_SCREEN, MINI_PLAYER, FAVORITE, SUBTITLES, AB_LOOP,
            EQUALIZER, BOOKMARK, SLEEP_TIMER, BACKGROUND, EDIT_TOOLBAR));

    public final int code;
    public final int id;
    public final boolean enabled;
    public final boolean visible;

    /**
     * Every action except CAST is enabled and visible.
     */
    PlaybackInfo(int code) {
        this(code, true);
    }

    PlaybackInfo(int code, boolean enabled) {
        this.code = code;
        this.id = code;
        this.enabled = enabled;
        // visible always equals enabled; no constructor sets them apart.
        this.visible = enabled;
    }
}
