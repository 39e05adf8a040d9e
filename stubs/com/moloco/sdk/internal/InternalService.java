// Stand-in for the Moloco SDK: InternalService, only the members the app calls.
package com.moloco.sdk.internal;

public class InternalService {
}
