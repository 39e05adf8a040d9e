// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class n2_2 {
}
