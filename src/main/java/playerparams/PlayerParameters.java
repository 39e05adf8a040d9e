package playerparams;

/**
 * The player's playback parameters, handed to its listeners when they change: a type only.
 */
public final class PlayerParameters {
}
