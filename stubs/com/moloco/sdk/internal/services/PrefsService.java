// Stand-in for the Moloco SDK: PrefsService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class PrefsService {
}
