// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.login;

public class m_2 {
    public Object first;

    public m_2(Object p0) {
        this.first = p0;
    }
}
