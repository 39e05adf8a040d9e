// Stand-in for the Moloco SDK: InitCoordinator, only the members the app calls.
package com.moloco.sdk.internal.services.init;

public class InitCoordinator {
}
