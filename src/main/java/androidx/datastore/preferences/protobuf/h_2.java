/*
 * Serves two unrelated roles: instances hold a kind number and a flag that the callback method c
 * sets, while the static a overloads prepend a prefix to text. Note that in a the text comes first
 * and the prefix second.
 */
package androidx.datastore.preferences.protobuf;

/**
 * A tracker setting chosen by kind (5: the one given to the Facebook tracker), and a message
 * helper.
 */
public final class h_2 implements com.facebook.internal.k_2.a_2 {
    /** Whether the Facebook feature this callback was registered for (crash reports) is on. */
    public boolean featureEnabled;

    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    /** The prefix followed by the text, as in "Missing required properties: name". */
    public static String a(String text, String prefix) {
        // a("name", "Missing required properties: ") gives "Missing required properties: name"; a
        // null text or prefix makes String.concat throw NullPointerException.
        return prefix.concat(text);
    }

    /** The prefix followed by the builder's text. */
    public static String a(StringBuilder text, String prefix) {
        return prefix.concat(text.toString());
    }

    /** Told whether the feature is enabled. */
    @Override
    public void c(boolean enabled) {
        this.featureEnabled = enabled;
    }
}
