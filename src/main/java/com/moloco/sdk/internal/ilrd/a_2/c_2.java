// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.ilrd.a_2;

/**
 * Declares no members; instances carry no state of their own.
 */
public class c_2 {
}
