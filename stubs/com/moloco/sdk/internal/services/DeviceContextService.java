// Stand-in for the Moloco SDK: DeviceContextService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceContextService {
}
