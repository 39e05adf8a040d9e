// Stand-in for BidMachine's waterfall protobuf messages: the ad units of a waterfall configuration
// and the estimated price of a result, as plain immutable values with builders.
package io.bidmachine.protobuf;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Waterfall {

    private Waterfall() {
    }

    public static final class Configuration {

        private Configuration() {
        }

        public static final class AdUnit {
            private final String adUnitId;
            private final String requestAgent;
            private final Map<String, String> customTargeting;
            private final double price;

            public AdUnit(String adUnitId, String requestAgent, Map<String, String> customTargeting, double price) {
                // A null id or agent becomes an empty string here, where a generated protobuf
                // builder's setter throws NullPointerException on null.
                this.adUnitId = adUnitId == null ? "" : adUnitId;
                this.requestAgent = requestAgent == null ? "" : requestAgent;
                this.customTargeting = customTargeting == null ? new HashMap<>() : new HashMap<>(customTargeting);
                this.price = price;
            }

            public String getAdUnitId() {
                return adUnitId;
            }

            public String getRequestAgent() {
                return requestAgent;
            }

            public Map<String, String> getCustomTargetingMap() {
                return Collections.unmodifiableMap(customTargeting);
            }

            public double getPrice() {
                return price;
            }
        }
    }

    public static final class Result {

        private Result() {
        }

        public static final class EstimatedPrice {
            private final DoubleValue value;
            private final StringValue currency;
            private final UInt32Value precision;

            private EstimatedPrice(Builder builder) {
                this.value = builder.value;
                this.currency = builder.currency;
                this.precision = builder.precision;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public boolean hasValue() {
                return value != null;
            }

            public DoubleValue getValue() {
                // Gives null while unset here, where a generated protobuf getter gives the default
                // DoubleValue, so callers must check hasValue before reading.
                return value;
            }

            public boolean hasCurrency() {
                return currency != null;
            }

            public StringValue getCurrency() {
                return currency;
            }

            public boolean hasPrecision() {
                return precision != null;
            }

            public UInt32Value getPrecision() {
                return precision;
            }

            public static final class Builder {
                private DoubleValue value;
                private StringValue currency;
                private UInt32Value precision;

                public Builder setValue(DoubleValue value) {
                    // Takes null here and leaves the field unset, where a generated protobuf
                    // builder's setter throws NullPointerException on null.
                    this.value = value;
                    return this;
                }

                public Builder setCurrency(StringValue currency) {
                    this.currency = currency;
                    return this;
                }

                public Builder setPrecision(UInt32Value precision) {
                    this.precision = precision;
                    return this;
                }

                public EstimatedPrice build() {
                    return new EstimatedPrice(this);
                }
            }
        }
    }
}
