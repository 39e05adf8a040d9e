// Stand-in for the BidMachine SDK: AdRequest, a request made from its parameters, and the builder base
// that makes the parameters from a placement config.
package io.bidmachine;

public class AdRequest {
    private final AdRequestParameters adRequestParameters;

    public AdRequest(AdRequestParameters adRequestParameters) {
        this.adRequestParameters = adRequestParameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }

    public abstract static class AdRequestBuilderImpl {
        protected AdPlacementConfig adPlacementConfig;

        protected AdRequestBuilderImpl(AdPlacementConfig adPlacementConfig) {
            this.adPlacementConfig = adPlacementConfig;
        }

        public abstract AdRequestParameters createAdRequestParameters();

        public abstract AdRequest build(AdRequestParameters adRequestParameters);
    }
}
