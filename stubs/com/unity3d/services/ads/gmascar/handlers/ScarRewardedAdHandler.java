// Stand-in for Unity Ads: receives the events of a rewarded ad that Unity loads through Google
// Mobile Ads.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
