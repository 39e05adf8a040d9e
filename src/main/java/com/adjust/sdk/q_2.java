// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

public class q_2 {
}
