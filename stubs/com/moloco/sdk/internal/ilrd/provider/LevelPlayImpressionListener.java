// Stand-in for the Moloco SDK: LevelPlayImpressionListener, hands each LevelPlay impression to the
// provider's event flow.
package com.moloco.sdk.internal.ilrd.provider;

import androidx.annotation.NonNull;

import com.moloco.sdk.internal.ilrd.WidgetController;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

public final class LevelPlayImpressionListener implements LevelPlayImpressionDataListener {
    public final LevelPlayRevenueProvider provider;

    public LevelPlayImpressionListener(LevelPlayRevenueProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onImpressionSuccess(@NonNull LevelPlayImpressionData impressionData) {
        this.provider.eventFlow.tryEmit(new WidgetController.Event.LevelPlayEvent(impressionData));
    }
}
