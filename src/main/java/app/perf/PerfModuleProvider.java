/*
 * Injection provider that builds a PerformanceTracer from seven upstream providers. Each call to
 * get() asks every provider for a value, casts it to the type the tracer constructor expects, and
 * passes the values on in a fixed order. Each call creates a new tracer with new. Field names do
 * not match what their values are cast to: configProvider yields a Config, eventProvider a second
 * LogSource, and sessionManagerProvider a SessionManager. If a provider returns an object of
 * another type, the cast throws ClassCastException.
 */
package app.perf;

import tasks.EventTaskParams;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import core.Config;

import gauge.Gauge;

import remoteconfig.RemoteConfigProvider;

import ads.AdLifecycleListener;

import inject.Provider;

import providers.EventProvider;
import providers.GaugeProvider;
import providers.LogSourceProvider;
import providers.SessionConfigProvider;

import session.SessionConfig;

import source.LogSource;

public final class PerfModuleProvider implements Provider {
    public final AdLifecycleListener configProvider;
    public final LogSourceProvider logSourceProvider;
    public final GaugeProvider gaugeProvider;
    public final EventProvider eventProvider;
    public final RemoteConfigProvider remoteConfigProvider;
    public final SessionConfigProvider sessionConfigProvider;
    public final EventTaskParams sessionManagerProvider;

    public PerfModuleProvider(AdLifecycleListener configProvider, LogSourceProvider logSourceProvider, GaugeProvider gaugeProvider, EventProvider eventProvider, RemoteConfigProvider remoteConfigProvider, SessionConfigProvider sessionConfigProvider, EventTaskParams sessionManagerProvider) {
        this.configProvider = configProvider;
        this.logSourceProvider = logSourceProvider;
        this.gaugeProvider = gaugeProvider;
        this.eventProvider = eventProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sessionConfigProvider = sessionConfigProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried in constructor-argument order. Their results must stay in
        // these exact positions.
        Config configc = (Config)this.configProvider.get();
        LogSource logSourceExternal = (LogSource)this.logSourceProvider.get();
        Gauge gaugeExternal = (Gauge)this.gaugeProvider.get();
        // Both the second and fourth constructor arguments are LogSource, so swapping them would
        // still compile but would feed each source into the other's slot.
        LogSource logSourceExternal2 = (LogSource)this.eventProvider.get();
        RemoteConfigManager remoteConfigManager = (RemoteConfigManager)this.remoteConfigProvider.get();
        SessionConfig sessionConfig = (SessionConfig)this.sessionConfigProvider.get();
        SessionManager sessionManager = (SessionManager)this.sessionManagerProvider.get();
        return new PerformanceTracer(configc, logSourceExternal, gaugeExternal, logSourceExternal2, remoteConfigManager, sessionConfig, sessionManager);
    }
}
