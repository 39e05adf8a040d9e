// Stand-in for the Moloco SDK: ReportLocatorTransportProvider, only the members the app calls.
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentRequestQueue;

import kotlin.jvm.functions.Function0;

/** Kind 0 (the only one used) builds the request queue that NetworkServiceRegistry.persistentLazy keeps. */
public final class ReportLocatorTransportProvider implements Function0 {
   public final int kind;

   public ReportLocatorTransportProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      return new PersistentRequestQueue();
   }
}
