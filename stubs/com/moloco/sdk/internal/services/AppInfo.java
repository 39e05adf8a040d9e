// Stand-in for the Moloco SDK: AppInfo, only the members the app calls.
package com.moloco.sdk.internal.services;

public class AppInfo {
}
