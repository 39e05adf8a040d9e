/*
 * Turns a Play period string into a unit and a count through parse, and reports its length in days
 * through getDays; an instance never changes after it is built.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A billing period: a count of units, as Google Play gives it in ISO 8601 form ("P1M", "P3D",
 * "P1Y"), or a lifetime.
 */
public final class BillingPeriod {
    /**
     * Accepts exactly one number and one unit letter, so compound forms such as "P1Y2M" or "PT1H"
     * do not match and parse returns null.
     */
    private static final Pattern ISO_PERIOD = Pattern.compile("P(\\d+)([DWMY])");

    /**
     * parse never produces LIFETIME; a lifetime period has to be built through the constructor.
     */
    public enum PeriodUnit {
        DAY,
        WEEK,
        MONTH,
        YEAR,
        LIFETIME
    }

    /** The unit a price is shown per. */
    public enum Entry {
        DAY,
        WEEK,
        MONTH,
        YEAR
    }

    public final PeriodUnit unit;
    public final int count;

    public BillingPeriod(PeriodUnit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /** The length in days (a week 7, a month 30, a year 365); 0 for a lifetime. */
    public int getDays() {
        // For example, 2 WEEK gives 14 and 3 MONTH gives 90, while LIFETIME falls to the default
        // and gives 0.
        switch (unit) {
            case DAY:
                return count;
            case WEEK:
                return count * 7;
            case MONTH:
                return count * 30;
            case YEAR:
                return count * 365;
            default:
                return 0;
        }
    }

    /**
     * The period of an ISO 8601 string such as "P1M"; null for one it cannot read.
     */
    public static BillingPeriod parse(String iso) {
        if (iso == null) {
            return null;
        }
        // Trimming and upper-casing first lets " p3d " match, which gives a DAY period with a
        // count of 3.
        Matcher matcher = ISO_PERIOD.matcher(iso.trim().toUpperCase());
        if (!matcher.matches()) {
            return null;
        }
        int count = Integer.parseInt(matcher.group(1));
        switch (matcher.group(2)) {
            case "D":
                return new BillingPeriod(PeriodUnit.DAY, count);
            case "W":
                return new BillingPeriod(PeriodUnit.WEEK, count);
            case "M":
                return new BillingPeriod(PeriodUnit.MONTH, count);
            // The pattern admits only D, W, M or Y, so this default branch is always reached by
            // "Y".
            default:
                return new BillingPeriod(PeriodUnit.YEAR, count);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "BillingPeriod{unit=" + unit + ", count=" + count + '}';
    }
}
