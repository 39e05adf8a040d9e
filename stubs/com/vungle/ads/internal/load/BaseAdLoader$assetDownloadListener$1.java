// Stand-in for the Vungle (Liftoff) SDK: the asset download listener of BaseAdLoader, only the members the app calls.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.model.AdAsset;

public class BaseAdLoader$assetDownloadListener$1 {
    /** An asset of the loader has been downloaded: the stand-in loader keeps no assets. */
    public static void b(BaseAdLoader loader, AdAsset asset) {
    }
}
