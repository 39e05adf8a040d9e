/*
 * Initializer for ServiceLocator.errorLazy. It builds an ErrorReporterImpl from the cached config
 * service and a new ErrorReportingApi over the core service and the shared persistent transport.
 * Invoking it may create those cached dependencies first.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporterImpl;
import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import kotlin.jvm.functions.Function0;

public final class ErrorReporterProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new ErrorReporterImpl((ConfigService)ConfigLocator.configLazy.getValue(), new ErrorReportingApi(ServiceRegistry.getCoreService(), (PersistentTransport)NetworkServiceRegistry.transportLazy.getValue()));
   }
}
