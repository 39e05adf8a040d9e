/*
 * A single mutable mode, 0 until set; RemoteConfig.config logs it.
 */
package app.remoteconfig;

/** How the app's remote config reads its values: the mode of its source. */
public final class Options {
    public int mode;
}
