// Stand-in for the BidMachine SDK: NetworkConfig, a mediation network's settings: its key and the
// settings map it was built from.
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class NetworkConfig {
    @NonNull private final String networkKey;
    @Nullable public final Map<String, String> networkConfig;

    public NetworkConfig(@NonNull String networkKey, @Nullable Map<String, String> networkConfig) {
        this.networkKey = networkKey;
        this.networkConfig = networkConfig;
    }

    @NonNull
    public String getNetworkKey() {
        return networkKey;
    }
}
