// Stand-in for Unity Ads: the view a banner is shown in.
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BannerView extends FrameLayout {
    public BannerView(@NonNull Context context) {
        super(context);
    }
}
