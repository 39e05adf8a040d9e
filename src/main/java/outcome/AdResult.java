/*
 * Describes ad load outcomes, and the two constants act as kinds that other results point to.
 */
package outcome;

/**
 * How an ad unit's load ended: a kind, and the network's code and message.
 */
public final class AdResult {
    public static final AdResult LOAD_FAILED = new AdResult(null, 0, "load failed");
    public static final AdResult INFO = new AdResult(null, 0, "info");

    public final AdResult kind;
    public final int code;
    public final String message;

    public AdResult(AdResult kind, int code, String message) {
        // A null kind makes a result its own kind, as LOAD_FAILED and INFO are, while a result
        // built with LOAD_FAILED as kind points to that constant.
        this.kind = kind == null ? this : kind;
        this.code = code;
        this.message = message;
    }
}
