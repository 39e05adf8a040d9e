/*
 * Gives set-up and refresh one shared monitor, so blocks synchronized on LOCK run one at a time.
 */
package remoteconfig;

/**
 * The lock that remote config set-up and refresh share.
 */
public final class RemoteConfigSync {
    public static final Object LOCK = new Object();
}
