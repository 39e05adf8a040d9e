/*
 * Initializer that, for variant 0, creates a ProtoServiceImpl with no arguments, and for any other
 * variant returns Unit. ServiceRegistry.protoProvider uses variant 0.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.proto.ProtoServiceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProtoServiceProvider implements Function0 {
   public final int variant;

   public ProtoServiceProvider(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return new ProtoServiceImpl();
         default:
            return Unit.INSTANCE;
      }
   }
}
