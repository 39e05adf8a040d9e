// Stand-in for the Moloco SDK: CoreService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class CoreService {
}
