// Stand-in for LevelPlay (ironSource): the SDK's entry; it keeps the impression listeners it is
// given. The stand-in shows no LevelPlay ads, so no impression reaches them.
package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LevelPlay {
    @NonNull public static final LevelPlay INSTANCE = new LevelPlay();

    private static final CopyOnWriteArrayList<LevelPlayImpressionDataListener> impressionListeners =
            new CopyOnWriteArrayList<>();

    private LevelPlay() {
    }

    public static void addImpressionDataListener(@NonNull LevelPlayImpressionDataListener listener) {
        impressionListeners.add(listener);
    }
}
