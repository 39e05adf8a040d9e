// Stand-in for the Moloco SDK: LifecycleService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class LifecycleService {
}
