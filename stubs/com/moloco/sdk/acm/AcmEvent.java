// Stand-in for the Moloco SDK: AcmEvent, only the members the app calls.
package com.moloco.sdk.acm;

public class AcmEvent {
}
