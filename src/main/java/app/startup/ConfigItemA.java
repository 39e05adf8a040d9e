package app.startup;

/** The player's source setting, set at start-up. */
public final class ConfigItemA {
}
