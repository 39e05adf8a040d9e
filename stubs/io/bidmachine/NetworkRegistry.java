// Stand-in for the BidMachine SDK: NetworkRegistry, only the members the app calls.
package io.bidmachine;

import android.content.Context;
import io.bidmachine.protobuf.AdNetwork;

public class NetworkRegistry {
    public static void b(NetworkRegistryCallback p0) {
    }

    public static void registerInitNetwork(Context p0, AdNetwork p1) {
    }
    public interface c_2 {
    }
}
