// Stand-in for the BidMachine SDK: MediaAssetType, only the members the app calls.
package io.bidmachine;

public class MediaAssetType {
    public static Object Icon;

    public static Object Image;

    public static Object Video;
}
