/*
 * Shared in one volatile static field, so a value written on one thread is seen by readers on any
 * other.
 */
package adsdk;

/**
 * The ad SDK's parameters once it has started; null before that.
 */
public final class SdkHolder {
    public static volatile io.bidmachine.a1_2.c_2 sdkParams;

    private SdkHolder() {
    }
}
