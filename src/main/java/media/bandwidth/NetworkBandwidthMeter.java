package media.bandwidth;

/**
 * The bandwidth meter that follows the network state (see NetworkStateListener). Only the type is
 * needed by BandwidthMeter so far; the fields and methods NetworkStateListener uses are not here yet.
 */
public class NetworkBandwidthMeter {
}
