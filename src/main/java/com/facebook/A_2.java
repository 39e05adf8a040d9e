// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook;

/**
 * Has two untyped public fields and no methods.
 */
public class A_2 {
    public Object b;

    public Object d;
}
