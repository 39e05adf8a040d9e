// Stand-in for the Moloco SDK: TextHolder, only the members the app calls.
package com.moloco.sdk.internal.publisher;

public class TextHolder {
    public Object first;

    public TextHolder(String p0) {
        this.first = p0;
    }

    public TextHolder(Object p0) {
        this.first = p0;
    }
}
