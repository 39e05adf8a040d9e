// Stand-in for BidMachine's init response protobuf message: the ad networks to start and extra parameters,
// kept as the bytes it was read from.
package io.bidmachine.protobuf;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class InitResponse {
    private final byte[] bytes;

    private InitResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    public static InitResponse parseFrom(byte[] bytes) {
        // Any bytes pass and null gives an empty message here, where protobuf's parseFrom throws
        // on malformed input.
        return new InitResponse(bytes == null ? new byte[0] : bytes.clone());
    }

    /** No networks are started by the stand-in. */
    public List<AdNetwork> getAdNetworksList() {
        return Collections.emptyList();
    }

    public Map<String, String> getExtras() {
        return Collections.emptyMap();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
