// Stand-in for Google Mobile Ads: the AdChoices mark of a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdChoicesView extends FrameLayout {
    public AdChoicesView(@NonNull Context context) {
        super(context);
    }

    public AdChoicesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
