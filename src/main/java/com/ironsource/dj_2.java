// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class dj_2 {
}
