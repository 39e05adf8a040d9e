// Stand-in for the Moloco SDK: DeviceInfo, only the members the app calls.
package com.moloco.sdk.internal.services;

public class DeviceInfo {
}
