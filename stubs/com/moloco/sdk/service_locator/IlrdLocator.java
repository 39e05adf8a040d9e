// Stand-in for the Moloco SDK: IlrdLocator, only the members the app calls.
package com.moloco.sdk.service_locator;

public class IlrdLocator {
    public static Object ilrdService;
}
