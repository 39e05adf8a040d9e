// Stand-in for the Moloco SDK: Result, only the members the app calls.
package com.moloco.sdk.internal;

public class Result {
    public static Object AdUnit;

    public static class AdUnit {
    }

    public static class Failure {
    }

    public static class Success {
    }
}
