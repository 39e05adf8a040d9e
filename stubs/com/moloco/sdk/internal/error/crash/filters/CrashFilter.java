// Stand-in for the Moloco SDK: CrashFilter, only the members the app calls.
package com.moloco.sdk.internal.error.crash.filters;

public class CrashFilter {
}
