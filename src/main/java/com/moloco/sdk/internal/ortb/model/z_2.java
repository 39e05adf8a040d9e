// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.ortb.model;

public class z_2 {
    /**
     * All five fields are public and mutable, so holders can change them after construction.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Both constructors store the five arguments in order into first through fifth; this typed one
     * only narrows what callers may pass.
     */
    public z_2(D p0, D p1, A p2, y_2 p3, c_2 p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.fifth = p4;
    }

    public z_2(Object p0, Object p1, Object p2, Object p3, Object p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.fifth = p4;
    }
}
