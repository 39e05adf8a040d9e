// Stand-in for the Moloco SDK: CoreServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class CoreServiceImpl {
}
