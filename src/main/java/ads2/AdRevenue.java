/*
 * Holds the details of one ad revenue event as public fields with no checks or defaults beyond
 * Java's own, so every string and the Bundle may be null and revenue starts at 0.0. toString
 * renders every field for logging.
 */
package ads2;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Ad revenue info.
 */
@SuppressWarnings("unused")
public final class AdRevenue {

    public String mediation;

    public String currency;

    /**
     * The ad's revenue value.
     */
    public double revenue;

    public String network;

    public String adUnit;

    public String placement;

    public String countryCode;

    /**
     * The ad type.
     */
    public String adType;

    public String scene;

    public String from;

    public String impressionId;

    public String precision;

    public Bundle extra;

    @NonNull
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and revenue and extra are not, so a null
        // string prints as 'null' and the Bundle prints through its own toString.
        return "AdRevenue{" +
                "mediation='" + mediation + '\'' +
                ", currency='" + currency + '\'' +
                ", revenue=" + revenue +
                ", network='" + network + '\'' +
                ", adUnit='" + adUnit + '\'' +
                ", placement='" + placement + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adType='" + adType + '\'' +
                ", scene='" + scene + '\'' +
                ", from='" + from + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", precision='" + precision + '\'' +
                ", extra=" + extra +
                '}';
    }
}
