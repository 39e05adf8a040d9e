// Stand-in for the Moloco SDK: AppStorageService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class AppStorageService {
}
