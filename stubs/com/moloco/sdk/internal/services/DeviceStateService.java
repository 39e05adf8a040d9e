// Stand-in for the Moloco SDK: DeviceStateService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceStateService {
}
