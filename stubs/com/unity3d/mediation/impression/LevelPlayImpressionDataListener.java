// Stand-in for LevelPlay (ironSource): told of each impression's data.
package com.unity3d.mediation.impression;

import androidx.annotation.NonNull;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(@NonNull LevelPlayImpressionData impressionData);
}
