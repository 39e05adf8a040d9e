/*
 * A single static flag that starts false; readers see whatever value was last assigned.
 */
package browser;

/** Whether download debugging is on; set at start-up from the "download_debug_enabled" flag. */
public final class DownloadDebug {
    public static boolean enabled;
}
