// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

public class l0_2 {
    public Object first;
    public int kind;

    public l0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
