// Stand-in for the BidMachine SDK: Rendering, only the members the app calls.
package io.bidmachine.protobuf.rendering;

public class Rendering {
    public static class CacheType {
    }

    public static class Image {
    }

    public static class Orientation {
    }

    public static class Phase {
    }
}
