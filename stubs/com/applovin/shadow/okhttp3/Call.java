// Stand-in for the HTTP client AppLovin ships: one request's call.
package com.applovin.shadow.okhttp3;

public interface Call {
}
