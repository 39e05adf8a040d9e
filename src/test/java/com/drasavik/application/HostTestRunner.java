/*
 * A Robolectric runner that swaps in a test environment which installs the manifest's content
 * providers. The constructor binds a TestEnvironmentSpec naming ProvidersEnvironment into
 * Robolectric's default injector. Robolectric then builds that environment, and its constructor
 * turns provider installation on.
 */
package com.drasavik.application;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric with the one part of the host it leaves out: as on a phone, the content providers that the manifest
 * names are created before the application's onCreate (Firebase and androidx.startup start through them).
 */
public class HostTestRunner extends RobolectricTestRunner {

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
                new AndroidSandbox.TestEnvironmentSpec(ProvidersEnvironment.class)).build());
    }

    public static class ProvidersEnvironment extends AndroidTestEnvironment {
        /**
         * The parameters and their names match AndroidTestEnvironment's injected constructor, so
         * the injector supplies them unchanged.
         */
        public ProvidersEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                    ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
            super(runtimeSdk, compileSdk, shadowProviders, plugins);
            // Turned on in the constructor so the setting is in place before the environment
            // prepares the application for a test.
            setInstallContentProviders(true);
        }
    }
}
