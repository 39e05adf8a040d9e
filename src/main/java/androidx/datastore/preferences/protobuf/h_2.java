package androidx.datastore.preferences.protobuf;

/**
 * A tracker setting chosen by kind (5: the one given to the Facebook tracker), and a message
 * helper.
 */
public final class h_2 {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    /** The prefix followed by the text, as in "Missing required properties: name". */
    public static String a(String text, String prefix) {
        return prefix.concat(text);
    }
}
