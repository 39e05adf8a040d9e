// Stand-in for the InMobi SDK: InMobiAdRequestStatus, only the members the app calls.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
