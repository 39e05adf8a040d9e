// Stand-in for the Vungle (Liftoff) SDK: Sdk, only the members the app calls.
package com.vungle.ads.internal.protos;

public class Sdk {
    public static class SDKError {
        public enum Reason {
        }
    }
}
