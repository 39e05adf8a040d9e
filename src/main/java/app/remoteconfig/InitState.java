/*
 * Immutable bundle of what start-up passes to remote config: the RemoteConfig to set up, its
 * ConfigSource, the application and its holder. All four are fixed at construction, and none is
 * checked for null.
 */
package app.remoteconfig;

import app.startup.MainApplicationHolder;

import com.drasavik.application.MainApplication;

/**
 * What the app hands to remote config at start: the config, the user's properties, the
 * application and its holder. Kept until the config first becomes ready.
 */
public final class InitState {
    public final RemoteConfig remoteConfig;
    public final ConfigSource source;
    public final MainApplication context;
    public final MainApplicationHolder hooks;

    public InitState(RemoteConfig remoteConfig, ConfigSource source, MainApplication context, MainApplicationHolder hooks) {
        this.remoteConfig = remoteConfig;
        this.source = source;
        this.context = context;
        this.hooks = hooks;
    }
}
