/*
 * Chooses fetch and load time limits from a mediator name. AdMob, LevelPlay and MAX get 8 seconds
 * to fetch and 26 seconds to load, while null or any other name gets 60 seconds for both. Each
 * result is a Kotlin Duration packed into a long.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public final class MediatorTimeouts {
    public static final long getFetchTimeout(@Nullable String mediatorsName) {
        // A null name gets the same 60-second default as an unknown one, and checking it first
        // keeps the string switch from throwing a NullPointerException.
        if (mediatorsName == null) {
            return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
        switch (mediatorsName) {
            case "AdMob":
            case "LevelPlay":
            case "MAX":
                return DurationKt.toDuration(8, DurationUnit.SECONDS);
            default:
                return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
    }

    public static final long getLoadTimeout(@Nullable String mediatorsName) {
        if (mediatorsName == null) {
            return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
        switch (mediatorsName) {
            case "AdMob":
            case "LevelPlay":
            case "MAX":
                return DurationKt.toDuration(26, DurationUnit.SECONDS);
            default:
                return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
    }
}
