/*
 * Holds the prepared native ad assets as four LinkedHashMaps, one per asset kind, plus a list of
 * failed assets, and gives value-based equals, hashCode and toString over all five fields.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreparedNativeAssets {
    @NotNull
    public final LinkedHashMap data;
    @NotNull
    public final LinkedHashMap images;
    @NotNull
    public final LinkedHashMap titles;
    @NotNull
    public final LinkedHashMap videos;
    @NotNull
    public final ArrayList failedAssets;

    /**
     * The given maps and list are stored as they are, with no copy, so later changes made by the
     * caller show up in getDataValue, equals and hashCode.
     */
    public PreparedNativeAssets(@NotNull LinkedHashMap data, @NotNull LinkedHashMap images, @NotNull LinkedHashMap titles,
                                @NotNull LinkedHashMap videos, @NotNull ArrayList failedAssets) {
        this.data = data;
        this.images = images;
        this.titles = titles;
        this.videos = videos;
        this.failedAssets = failedAssets;
        LazyKt.lazy(new DeferredInvoker(this, 0));
    }


    /**
     * The int is boxed to an Integer key for the lookup in data; the result is null both when no
     * entry exists and when the entry holds a null value.
     */
    @Nullable
    public final String getDataValue(int dataType) {
        PreparedNativeAsset.Data asset = (PreparedNativeAsset.Data) data.get(dataType);
        return asset != null ? asset.value : null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PreparedNativeAssets) {
                PreparedNativeAssets that = (PreparedNativeAssets)other;
                // Equal only when all five collections are equal, which for the maps ignores
                // insertion order and for the failedAssets list requires the same order.
                if (data.equals(that.data) && images.equals(that.images) && titles.equals(that.titles) && videos.equals(that.videos) && failedAssets.equals(that.failedAssets)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Chains the five hashes with the multiply-by-31 step in the same field order that equals
        // checks, so equal objects give equal hashes.
        int result = data.hashCode();
        result = result * 31 + images.hashCode();
        result = result * 31 + titles.hashCode();
        result = result * 31 + videos.hashCode();
        result = result * 31 + failedAssets.hashCode();
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "PreparedNativeAssets(data=" + data + ", images=" + images + ", titles=" + titles + ", videos=" + videos + ", failedAssets=" + failedAssets + ")";
    }
}
