// Stand-in for the Moloco SDK: MediationInfo, only the members the app calls.
package com.moloco.sdk.publisher;

public class MediationInfo {
}
