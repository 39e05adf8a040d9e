/*
 * Initializer that assembles the crash detection service for variant 0. It makes a mutable filter
 * list holding one CrashFilter, an error reporting API over the core service and the shared
 * persistent transport, and a metrics recorder. These are combined into a CrashHandler, which
 * CrashDetectorServiceImpl wraps. Any other variant returns an empty ArrayList.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl;
import com.moloco.sdk.internal.error.crash.CrashHandler;
import com.moloco.sdk.internal.error.crash.filters.CrashFilter;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CrashReporterProvider implements Function0 {
   public final int variant;

   public CrashReporterProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            {
               List filters = CollectionsKt.mutableListOf(new CrashFilter());
               CoreService coreService = ServiceRegistry.getCoreService();
               // Reuses the cached PersistentTransportStore from NetworkServiceRegistry instead of
               // creating a second store. This getValue call may be what creates it.
               PersistentTransport transport = (PersistentTransport)NetworkServiceRegistry.transportLazy.getValue();
               ErrorReportingApi api = new ErrorReportingApi(coreService, transport);
               MetricsRecorder recorder = new MetricsRecorder(null);
               CrashHandler handler = new CrashHandler(filters, api, recorder);
               return new CrashDetectorServiceImpl(handler);
            }
         default:
            return new ArrayList<>();
      }
   }
}
