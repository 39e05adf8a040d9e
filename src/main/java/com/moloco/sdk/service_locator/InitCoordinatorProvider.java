/*
 * Initializer for SdkLocator.coordinatorLazy. It builds an InitCoordinator from the cached device
 * info service, app info service, user tracker and HTTP client, and creates any of them not yet
 * initialized.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitCoordinator;
import com.moloco.sdk.internal.services.usertracker.UserTracker;

import kotlin.jvm.functions.Function0;

public final class InitCoordinatorProvider implements Function0 {
   @Override
   public final Object invoke() {
      return new InitCoordinator(CoreServiceLocator.getSdkStorage(), CoreServiceLocator.getContextService(), (UserTracker)EventsRegistry.userTrackerLazy.getValue(), NetworkServiceRegistry.getHttpClient());
   }
}
