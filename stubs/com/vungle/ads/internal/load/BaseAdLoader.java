// Stand-in for the Vungle (Liftoff) SDK: BaseAdLoader, only the members the app calls.
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
