/*
 * Adds no behaviour of its own; the constructor passes both values on to BenchAd.
 */
package bench;

import java.io.Serializable;

/**
 * The base of the bench ads of one network and format.
 */
public abstract class BenchAdProvider extends BenchAd {

    public BenchAdProvider(String id, Serializable typeId) {
        super(id, typeId);
    }
}
