/*
 * Converts between the numeric sku codes and their Play product type names. a() matches names
 * case-insensitively, and f() and its alias b() map codes back, so a(f(n)) returns n for 0, 1 and
 * 2.
 */
package androidx.lifecycle;

/**
 * The app's sku types: 1 a subscription, 2 a one-time (lifetime) purchase, 0 unknown. Their names
 * are Google Play's product types.
 */
public final class q0_2 {
    private q0_2() {
    }

    /** The sku type of a name; 0 for an unknown one. */
    public static int a(String name) {
        // equalsIgnoreCase is false for null, so a null name falls through to 0.
        if ("subs".equalsIgnoreCase(name)) {
            return 1;
        }
        if ("inapp".equalsIgnoreCase(name)) {
            return 2;
        }
        return 0;
    }

    /** The name reported to analytics. */
    public static String b(int skuType) {
        return f(skuType);
    }

    /** The name of a sku type, as a() reads it. */
    public static String f(int skuType) {
        switch (skuType) {
            case 1:
                return "subs";
            case 2:
                return "inapp";
            default:
                return "unknown";
        }
    }
}
