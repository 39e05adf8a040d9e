/*
 * Its static block reads a Logger2 field, and its constructor creates two array lists.
 */
package accelerate;

import app.log.Logger2;

import java.util.ArrayList;

public final class ConstantsHolder {

    static {
        String key = Logger2.xorKey;
    }

    public ConstantsHolder() {
        new ArrayList<Object>();
        new ArrayList<Object>();
    }
}
