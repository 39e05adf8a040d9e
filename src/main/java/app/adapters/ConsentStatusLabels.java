/*
 * Maps consent status codes 2 to 4 to readable names. Every other code, including 0 and 1, reads
 * "Unknown".
 */
package app.adapters;

/**
 * The names of the consent status codes of UmpConsent.getConsentStatusCode.
 */
public final class ConsentStatusLabels {

    public static String label(int code) {
        switch (code) {
            case 2:
                return "NotRequired";
            case 3:
                return "Required";
            case 4:
                return "Obtained";
            default:
                return "Unknown";
        }
    }
}
