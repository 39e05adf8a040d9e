// Stand-in for the AppLovin SDK: AppLovinError, only the members the app calls.
package com.applovin.impl.sdk;

public class AppLovinError {
}
