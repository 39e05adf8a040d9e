// Stand-in for the Moloco SDK: UserTracker, only the members the app calls.
package com.moloco.sdk.internal.services.usertracker;

public class UserTracker {
}
