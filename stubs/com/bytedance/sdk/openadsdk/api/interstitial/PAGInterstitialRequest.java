// Stand-in for Pangle: a request for an interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
