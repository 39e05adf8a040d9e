/*
 * Initializer for NetworkServiceRegistry.httpClientLazy. It reads app info and device info once at
 * creation, wraps them in an HttpClientConfigurer and passes that to f20.k_2.a. The lazy caches
 * the result.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.http.HttpClientConfigurer;
import com.moloco.sdk.internal.services.AppInfo;
import com.moloco.sdk.internal.services.DeviceInfo;

import kotlin.jvm.functions.Function0;

public final class HttpClientProvider implements Function0 {
   @Override
   public final Object invoke() {
      AppInfo appInfo = CoreServiceLocator.getContextService().invoke();
      DeviceInfo deviceInfo = CoreServiceLocator.getSdkStorage().invoke();
      return f20.k_2.a(new HttpClientConfigurer(appInfo, deviceInfo));
   }
}
