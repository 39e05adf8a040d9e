// Stand-in for the IAB Open Measurement SDK: how a session measures: the creative, when an
// impression counts and who reports impressions and media events.
package com.iab.omid.library.appodeal.adsession;

import androidx.annotation.NonNull;

public final class AdSessionConfiguration {
    @NonNull private final CreativeType creativeType;
    @NonNull private final ImpressionType impressionType;
    @NonNull private final Owner impressionOwner;
    @NonNull private final Owner mediaEventsOwner;
    private final boolean isolateVerificationScripts;

    private AdSessionConfiguration(@NonNull CreativeType creativeType, @NonNull ImpressionType impressionType,
                                   @NonNull Owner impressionOwner, @NonNull Owner mediaEventsOwner,
                                   boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }

    @NonNull
    public static AdSessionConfiguration createAdSessionConfiguration(@NonNull CreativeType creativeType,
            @NonNull ImpressionType impressionType, @NonNull Owner impressionOwner, @NonNull Owner mediaEventsOwner,
            boolean isolateVerificationScripts) {
        // Only an impression owner of NONE is refused here, while the SDK also throws when a
        // DEFINED_BY_JAVASCRIPT creative or impression type has a NATIVE impression owner.
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner,
                isolateVerificationScripts);
    }

    @NonNull
    public CreativeType getCreativeType() {
        return creativeType;
    }

    @NonNull
    public Owner getMediaEventsOwner() {
        return mediaEventsOwner;
    }
}
