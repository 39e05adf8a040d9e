package media.player;

/**
 * Where the player's output goes; handed to the player's listeners when it changes.
 */
public class ActionHost {
}
