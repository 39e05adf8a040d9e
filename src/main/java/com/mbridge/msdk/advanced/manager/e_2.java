// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.advanced.manager;

public class e_2 {
}
