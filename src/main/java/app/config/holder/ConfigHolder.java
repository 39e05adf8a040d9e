/*
 * A mutable holder for a single UnityToken, null until assigned.
 */
package app.config.holder;

import app.token.UnityToken;

public final class ConfigHolder {
    public UnityToken config;
    public ConfigHolder() {
    }
}
