package app.startup;

/** The player's cache setting, set at start-up. */
public final class ConfigItemD {
}
