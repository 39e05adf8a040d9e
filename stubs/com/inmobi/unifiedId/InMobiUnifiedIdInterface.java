// Stand-in for the InMobi SDK: InMobiUnifiedIdInterface, only the members the app calls.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdInterface {
}
