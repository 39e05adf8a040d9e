/*
 * Holds video, audio and text track limits and preferences, plus per-group overrides and disabled
 * track types. Values are built in the mutable Builder and then frozen by the constructor.
 * buildUpon goes the other way: a blank Builder is filled by setAll, edited, and built into a new
 * instance. equals and hashCode cover every stored field, so two instances built with the same
 * settings compare equal.
 */
package app.selection;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.selection.a0_2;

import gx.e0_2;

import vj.b0_2;
import vj.m0_2;
import vj.t_2;
import vj.u_2;
import vj.v_2;

public class TrackSelectionParameters {

    /**
     * Keyed by track group; addOverride in the builder keeps at most one entry per track type
     * value c.
     */
    public final u_2<a0_2, TrackOverride> overrides;
    public final v_2<Integer> disabledTrackTypes;
    public final boolean selectUndeterminedTextLanguage;
    public final int preferredTextRoleFlags;
    public final AudioOffloadPreferences audioOffloadPreferences;

    /**
     * Reads the builder's public fields directly. The list fields are assigned as they are, while
     * the builder's HashMap and HashSet pass through u_2.f and v_2.q instead of being stored as
     * the builder's own mutable objects.
     */
    public TrackSelectionParameters(Builder builder) {
        this.maxVideoWidth = builder.maxVideoWidth;
        this.maxVideoHeight = builder.maxVideoHeight;
        this.maxVideoFrameRate = builder.maxVideoFrameRate;
        this.maxVideoBitrate = builder.maxVideoBitrate;
        this.minVideoWidth = builder.minVideoWidth;
        this.minVideoHeight = builder.minVideoHeight;
        this.forceLowestBitrate = builder.forceLowestBitrate;
        this.forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
        this.preferredVideoMimeTypes = builder.preferredVideoMimeTypes;
        this.preferredVideoLanguages = builder.preferredVideoLanguages;
        this.preferredAudioLanguages = builder.preferredAudioLanguages;
        this.maxAudioChannelCount = builder.maxAudioChannelCount;
        this.maxAudioBitrate = builder.maxAudioBitrate;
        this.preferredAudioMimeTypes = builder.preferredAudioMimeTypes;
        this.audioOffloadPreferences = builder.audioOffloadPreferences;
        this.preferredTextLanguages = builder.preferredTextLanguages;
        this.selectUndeterminedTextLanguage = builder.selectUndeterminedTextLanguage;
        this.preferredTextRoleFlags = builder.preferredTextRoleFlags;
        this.overrides = u_2.f(builder.overrides);
        this.disabledTrackTypes = v_2.q(builder.disabledTrackTypes);
    }

    /**
     * Builder(0) leaves every field at Java defaults, which is safe here only because setAll
     * overwrites each of them at once; using Builder(0) without setAll would give zero maximums
     * and null lists.
     */
    public Builder buildUpon() {
        Builder builder = new Builder(0);
        builder.setAll(this);
        return builder;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackSelectionParameters other = (TrackSelectionParameters) obj;
        // The check order is cheap primitive comparisons first, then lists. overrides is compared
        // through b0_2.b rather than its own equals.
        return maxVideoWidth == other.maxVideoWidth
                && maxVideoHeight == other.maxVideoHeight
                && maxVideoFrameRate == other.maxVideoFrameRate
                && maxVideoBitrate == other.maxVideoBitrate
                && forceHighestSupportedBitrate == other.forceHighestSupportedBitrate
                && minVideoWidth == other.minVideoWidth
                && minVideoHeight == other.minVideoHeight
                && forceLowestBitrate == other.forceLowestBitrate
                && preferredVideoMimeTypes.equals(other.preferredVideoMimeTypes)
                && preferredVideoLanguages.equals(other.preferredVideoLanguages)
                && preferredAudioLanguages.equals(other.preferredAudioLanguages)
                && maxAudioChannelCount == other.maxAudioChannelCount
                && maxAudioBitrate == other.maxAudioBitrate
                && preferredAudioMimeTypes.equals(other.preferredAudioMimeTypes)
                && audioOffloadPreferences.equals(other.audioOffloadPreferences)
                && preferredTextLanguages.equals(other.preferredTextLanguages)
                && selectUndeterminedTextLanguage == other.selectUndeterminedTextLanguage
                && preferredTextRoleFlags == other.preferredTextRoleFlags
                && b0_2.b(other.overrides, overrides)
                && disabledTrackTypes.equals(other.disabledTrackTypes);
    }

    @Override
    public int hashCode() {
        // 961 is 31², 29791 is 31³ and 28629151 is 31⁵. Each extra power of 31 multiplies the
        // running value as if extra fields were folded in. Every field tested by equals is
        // included, so equal instances give equal hashes.
        int result = 1;
        result = 31 * result + maxVideoWidth;
        result = 31 * result + maxVideoHeight;
        result = 31 * result + maxVideoFrameRate;
        result = 31 * result + maxVideoBitrate;
        result = 28629151 * result + (forceHighestSupportedBitrate ? 1 : 0);
        result = 31 * result + minVideoWidth;
        result = 31 * result + minVideoHeight;
        result = 31 * result + (forceLowestBitrate ? 1 : 0);
        result = 31 * result + preferredVideoMimeTypes.hashCode();
        result = 31 * result + preferredVideoLanguages.hashCode();
        result = 961 * result + preferredAudioLanguages.hashCode();
        result = 961 * result + maxAudioChannelCount;
        result = 31 * result + maxAudioBitrate;
        result = 31 * result + preferredAudioMimeTypes.hashCode();
        result = 31 * result + audioOffloadPreferences.hashCode();
        result = 31 * result + preferredTextLanguages.hashCode();
        result = 961 * result + (selectUndeterminedTextLanguage ? 1 : 0);
        result = 31 * result + preferredTextRoleFlags;
        result = 28629151 * result + overrides.hashCode();
        result = 31 * result + disabledTrackTypes.hashCode();
        return result;
    }

    static {
        // Runs once on class load. It builds one default instance and discards it, then passes the
        // ints 1 to 34 to e0_2.I, with 1 to 30 going through ColorSourceFallback.checkArgs in
        // groups of five.
        new Builder().build();
        ColorSourceFallback.checkArgs(1, 2, 3, 4, 5);
        ColorSourceFallback.checkArgs(6, 7, 8, 9, 10);
        ColorSourceFallback.checkArgs(11, 12, 13, 14, 15);
        ColorSourceFallback.checkArgs(16, 17, 18, 19, 20);
        ColorSourceFallback.checkArgs(21, 22, 23, 24, 25);
        ColorSourceFallback.checkArgs(26, 27, 28, 29, 30);
        e0_2.I(31);
        e0_2.I(32);
        e0_2.I(33);
        e0_2.I(34);
    }

    /**
     * Every field is public and mutable; setters return this so calls can be chained before
     * build().
     */
    public static class Builder {
        public boolean selectUndeterminedTextLanguage;
        public t_2<String> preferredTextLanguages;
        public int maxVideoWidth;
        public int maxVideoHeight;
        public int maxVideoFrameRate;
        public int maxVideoBitrate;
        public int minVideoWidth;
        public int minVideoHeight;
        public boolean forceLowestBitrate;
        public boolean forceHighestSupportedBitrate;
        public t_2<String> preferredVideoMimeTypes;
        public t_2<String> preferredVideoLanguages;
        public t_2<String> preferredAudioLanguages;
        public int maxAudioChannelCount;
        public int maxAudioBitrate;
        public t_2<String> preferredAudioMimeTypes;
        public AudioOffloadPreferences audioOffloadPreferences;
        public int preferredTextRoleFlags;
        public HashMap<a0_2, TrackOverride> overrides;
        public HashSet<Integer> disabledTrackTypes;

        /**
         * Every int maximum starts at Integer.MAX_VALUE, minimums start at 0, both force flags
         * start false, role flags start at 0, and every list starts as the shared empty m0_2.e.
         */
        public Builder() {
            this.maxVideoWidth = Integer.MAX_VALUE;
            this.maxVideoHeight = Integer.MAX_VALUE;
            this.maxVideoFrameRate = Integer.MAX_VALUE;
            this.maxVideoBitrate = Integer.MAX_VALUE;
            this.minVideoWidth = 0;
            this.minVideoHeight = 0;
            this.forceLowestBitrate = false;
            this.forceHighestSupportedBitrate = false;
            t_2.b_2 builder = t_2.b;
            m0_2 empty = m0_2.e;
            this.preferredVideoMimeTypes = empty;
            this.preferredVideoLanguages = empty;
            this.preferredAudioLanguages = empty;
            this.maxAudioChannelCount = Integer.MAX_VALUE;
            this.maxAudioBitrate = Integer.MAX_VALUE;
            this.preferredAudioMimeTypes = empty;
            this.audioOffloadPreferences = AudioOffloadPreferences.DEFAULT;
            this.preferredTextLanguages = empty;
            // Starts true; setPreferredTextLanguages, setDefaults and
            // disableUndeterminedTextLanguage all turn it false.
            this.selectUndeterminedTextLanguage = true;
            this.preferredTextRoleFlags = 0;
            // Each builder gets its own collections, so edits through one builder do not reach
            // another.
            this.overrides = new HashMap<a0_2, TrackOverride>();
            this.disabledTrackTypes = new HashSet<Integer>();
        }

        /**
         * Calls setPreferredTextLanguages with no arguments. The text language list becomes empty
         * and selectUndeterminedTextLanguage becomes false; no other field changes.
         */
        public TrackSelectionParameters.Builder setDefaults() {
            TrackSelectionParameters.Builder defaults = this;
            defaults.setPreferredTextLanguages();
            return defaults;
        }

        @EnsuresNonNull({"preferredVideoMimeTypes", "preferredVideoLanguages", "preferredAudioLanguages", "preferredAudioMimeTypes", "audioOffloadPreferences", "preferredTextLanguages", "overrides", "disabledTrackTypes"})
        public final void setAll(TrackSelectionParameters params) {
            this.maxVideoWidth = params.maxVideoWidth;
            this.maxVideoHeight = params.maxVideoHeight;
            this.maxVideoFrameRate = params.maxVideoFrameRate;
            this.maxVideoBitrate = params.maxVideoBitrate;
            this.minVideoWidth = params.minVideoWidth;
            this.minVideoHeight = params.minVideoHeight;
            this.forceLowestBitrate = params.forceLowestBitrate;
            this.forceHighestSupportedBitrate = params.forceHighestSupportedBitrate;
            this.preferredVideoMimeTypes = params.preferredVideoMimeTypes;
            this.preferredVideoLanguages = params.preferredVideoLanguages;
            this.preferredAudioLanguages = params.preferredAudioLanguages;
            this.maxAudioChannelCount = params.maxAudioChannelCount;
            this.maxAudioBitrate = params.maxAudioBitrate;
            this.preferredAudioMimeTypes = params.preferredAudioMimeTypes;
            this.audioOffloadPreferences = params.audioOffloadPreferences;
            this.preferredTextLanguages = params.preferredTextLanguages;
            this.selectUndeterminedTextLanguage = params.selectUndeterminedTextLanguage;
            this.preferredTextRoleFlags = params.preferredTextRoleFlags;
            this.disabledTrackTypes = new HashSet<Integer>(params.disabledTrackTypes);
            this.overrides = new HashMap<a0_2, TrackOverride>(params.overrides);
        }

        public TrackSelectionParameters build() {
            // The new instance reads the builder's current field values, so later builder edits
            // need another build() to take effect.
            return new TrackSelectionParameters(this);
        }

        /**
         * Removal goes through the iterator, the only way to delete from the HashMap's values
         * while looping over them without ConcurrentModificationException. Overrides are matched
         * on the track group's c, not on the key.
         */
        public TrackSelectionParameters.Builder clearOverridesOfType(int trackType) {
            Iterator<TrackOverride> it = this.overrides.values().iterator();
            while (it.hasNext()) {
                if (it.next().mediaTrackGroup.c == trackType) {
                    it.remove();
                }
            }
            return this;
        }

        public TrackSelectionParameters.Builder clearRoleFlags() {
            // Stores 0 as the role flags value; equals and hashCode treat it like any other
            // value.
            this.preferredTextRoleFlags = 0;
            return this;
        }

        /**
         * A null element throws NullPointerException via requireNonNull, and entries added before
         * it are dropped with the unfinished list. Each string is passed through e0_2.O before
         * being added. With no arguments the result is an empty list.
         */
        public TrackSelectionParameters.Builder setPreferredTextLanguages(String... preferredTextLanguages2) {
            t_2.b_2 builder = t_2.b;
            t_2.a_2 listBuilder = new t_2.a_2();
            for (String str : preferredTextLanguages2) {
                Objects.requireNonNull(str);
                listBuilder.c((e0_2.O(str)));
            }
            this.preferredTextLanguages = listBuilder.g();
            this.selectUndeterminedTextLanguage = false;
            return this;
        }

        public TrackSelectionParameters.Builder disableUndeterminedTextLanguage() {
            this.selectUndeterminedTextLanguage = false;
            return this;
        }

        public TrackSelectionParameters.Builder clearDisabledTrackType(int trackType) {
            // The int is boxed to Integer and removed as an element; a type that is not in the set
            // leaves it unchanged.
            this.disabledTrackTypes.remove(trackType);
            return this;
        }

        /**
         * Clearing by type first keeps one override per track type. For example, if group A of
         * type 2 already has an override, adding one for group B of type 2 removes A's entry
         * before B is put.
         */
        public TrackSelectionParameters.Builder addOverride(TrackOverride override) {
            a0_2 trackGroup = override.mediaTrackGroup;
            clearOverridesOfType(trackGroup.c);
            this.overrides.put(trackGroup, override);
            return this;
        }

        // Leaves every field unset; used by buildUpon() before copying values over.
        public Builder(int ignored) {
        }

    }

    /**
     * Has no fields, so every instance equals every other instance of this class and all share the
     * constant hash 29791, which is 31³.
     */
    public static final class AudioOffloadPreferences {
        public static final AudioOffloadPreferences DEFAULT;

        static {
            // DEFAULT is created before the e0_2.I calls, so it exists once this block finishes.
            DEFAULT = new AudioOffloadPreferences();
            e0_2.I(1);
            e0_2.I(2);
            e0_2.I(3);
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            AudioOffloadPreferences other = (AudioOffloadPreferences) obj;
            // Any two instances that pass the class check are equal, because there is no field to
            // compare.
            return true;
        }

        @Override
        public final int hashCode() {
            return 29791;
        }
    }

    /**
     * Builder fields carry these same names; the constructor, setAll and equals must each be
     * updated whenever one is added.
     */
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final boolean forceLowestBitrate;
    public final t_2<String> preferredVideoMimeTypes;
    public final t_2<String> preferredVideoLanguages;
    public final t_2<String> preferredAudioLanguages;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final t_2<String> preferredAudioMimeTypes;
    public final t_2<String> preferredTextLanguages;
    public final boolean forceHighestSupportedBitrate;

}
