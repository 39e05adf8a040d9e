// Stand-in for the Moloco SDK: ErrorReporter, only the members the app calls.
package com.moloco.sdk.internal.error;

public class ErrorReporter {
}
