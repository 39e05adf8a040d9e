// Stand-in for the ironSource SDK: AdInfo, only the members the app calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
