// Stand-in for AppLovin: an ad of the AppLovin network.
package com.applovin.sdk;

public interface AppLovinAd {
}
