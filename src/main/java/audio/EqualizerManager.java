/*
 * Manages the equalizer, bass boost, virtualizer and preset reverb attached to one audio session,
 * and keeps their state in PlayerConfigStore.configPrefs. initEffects must run first: it releases
 * the old effects, creates new ones where the device supports them, reads the band layout and then
 * calls restoreSettings to reapply stored values. applyPreset and setEqualizerEnabled change the
 * live effects and write back through saveSettings, while setReverbPreset writes its mode to prefs
 * directly. Most methods only log while the equalizer is null, and exceptions from the audio
 * effect framework are caught and logged rather than thrown.
 */
package audio;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

import app.player.model.EqualizerPreset;
import app.player.model.PlaybackType;

import player.config.PlayerConfigStore;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class EqualizerManager {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built manager to other
     * threads.
     */
    public static volatile EqualizerManager instance;
    public final Logger2 logger;
    public final Context appContext;
    /**
     * Centre frequency of each band in Hz, filled by initEffects. It is cleared whenever there is
     * no usable equalizer.
     */
    public final ArrayList bandFrequencies;
    /**
     * Band levels for each preset. applyPreset uses only the first min(length, bandCount) entries,
     * so an array shorter than the band count leaves the remaining bands at their current levels.
     */
    public final HashMap presetBands;
    /**
     * Starts at 5 and is replaced in initEffects by the device's real band count, or by 0 when no
     * equalizer could be created or queried. saveSettings and restoreSettings loop over this many
     * bands.
     */
    public short bandCount;
    public boolean enabled;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public PresetReverb reverb;
    public EqualizerPreset currentPreset;
    public PlaybackType reverbPreset;

    public EqualizerManager(Context context) {
        this.logger = new Logger2("EqualizerManager");
        this.bandCount = (short) 5;
        this.currentPreset = EqualizerPreset.NORMAL;
        this.reverbPreset = PlaybackType.NONE;
        this.enabled = false;
        // Keeps only the application context, so the long-lived singleton holds no reference to
        // the caller's Activity.
        this.appContext = context.getApplicationContext();
        this.bandFrequencies = new ArrayList();
        this.presetBands = new HashMap();
        this.presetBands.put(EqualizerPreset.NORMAL, new short[]{});
        this.presetBands.put(EqualizerPreset.CLASSICAL, new short[]{});
        this.presetBands.put(EqualizerPreset.DANCE, new short[]{});
        this.presetBands.put(EqualizerPreset.FLAT, new short[]{});
        this.presetBands.put(EqualizerPreset.FOLK, new short[]{});
        this.presetBands.put(EqualizerPreset.HEAVY_METAL, new short[]{});
        this.presetBands.put(EqualizerPreset.POP, new short[]{});
        this.presetBands.put(EqualizerPreset.JAZZ, new short[]{});
        this.presetBands.put(EqualizerPreset.ROCK, new short[]{});
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static EqualizerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EqualizerManager.class) {
                if (instance == null) {
                    instance = new EqualizerManager(context);
                }
            }
        }
        return instance;
    }

    public final void applyPreset(@NonNull EqualizerPreset preset) {
        if (equalizer == null) {
            logger.w("Equalizer not initialized", null);
        } else {
            try {
                short[] bandLevels = (short[]) presetBands.get(preset);
                if (bandLevels == null) {
                    logger.w("No configuration found for preset: " + preset, null);
                } else {
                    // Caps the loop at both the preset's length and the device's band count, so
                    // neither the array nor the equalizer is indexed past its end.
                    short minBands = (short) Math.min(bandLevels.length, bandCount);

                    for (short i = 0; i < minBands; ++i) {
                        short level = bandLevels[i];
                        short[] levelRange = equalizer.getBandLevelRange();
                        // Clamps the level into the device's range in millibels. For example, with
                        // a range of [-1500, 1500], a level of 1800 becomes 1500 and -2000 becomes
                        // -1500.
                        short boundedLevel = (short) Math.max(levelRange[0], Math.min(levelRange[1], level));
                        equalizer.setBandLevel(i, boundedLevel);
                    }

                    // Recorded and saved only after every band is set, so an exception in the loop
                    // leaves currentPreset and the stored settings unchanged.
                    currentPreset = preset;
                    saveSettings();
                    logger.d("Applied preset: " + preset.displayName);
                }
            } catch (Exception e) {
                logger.e("Failed to apply preset: " + preset, e);
            }

        }
    }

    /**
     * Returns 0 when there is no virtualizer, when strength is unsupported, or when the query
     * fails, so callers cannot tell these cases apart from a real strength of 0.
     */
    public final short getVirtualizerStrength() {
        if (virtualizer == null) {
            return 0;
        } else {
            try {
                return virtualizer.getStrengthSupported() ? virtualizer.getRoundedStrength() : 0;
            } catch (Exception e) {
                logger.e("Failed to get Virtualizer strength", e);
                return 0;
            }
        }
    }

    public final void initEffects(int audioSessionId) {
        int[] sessionCandidates;
        try {
            // Existing effects are released before the new ones are created. Reverb is not
            // released here and is reused if it already exists.
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }

            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }

            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }

            int targetSession;
            if (EffectSupport.isSupported(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                targetSession = audioSessionId > 0 ? audioSessionId : 0;
                // For id 42 the candidates are {42, 0}: the player's session first, then the
                // output-mix session 0 as a fallback. For an id of 0 or below they are {0, 0}, so
                // session 0 is tried twice.
                sessionCandidates = new int[]{targetSession, targetSession == 0 && audioSessionId > 0 ? audioSessionId : 0};
                Equalizer eq = null;

                for (int session : sessionCandidates) {
                    if (session >= 0) {
                        try {
                            // Priority 0; break keeps the first constructor that succeeds. If
                            // every attempt throws, eq stays null.
                            eq = new Equalizer(0, session);
                            break;
                        } catch (Exception e) {
                            logger.e("Equalizer create failed with session " + session, e);
                        }
                    }
                }

                equalizer = eq;
            } else {
                logger.w("Equalizer effect not supported on this device", null);
                equalizer = null;
            }

            if (EffectSupport.isSupported(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) {
                // Reverb is created only once. Later calls keep the existing instance whatever
                // session id they pass.
                if (reverb == null) {
                    // The order is reversed here: session 0 first, then the given id. A -1 fills
                    // the second slot when there is no valid id, and the session >= 0 check skips
                    // it. For example, id 42 gives {0, 42} and id 0 gives {0, -1}.
                    sessionCandidates = new int[]{0, audioSessionId > 0 ? audioSessionId : -1};
                    reverb = null;

                    for (int session : sessionCandidates) {
                        if (session >= 0) {
                            try {
                                reverb = new PresetReverb(0, session);
                                break;
                            } catch (Exception e) {
                                logger.e("PresetReverb create failed with session " + session, e);
                            }
                        }
                    }
                }
            } else {
                logger.w("PresetReverb effect not supported on this device", null);
                reverb = null;
            }

            if (EffectSupport.isSupported(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                targetSession = audioSessionId > 0 ? audioSessionId : 0;
                sessionCandidates = new int[]{targetSession, targetSession == 0 && audioSessionId > 0 ? audioSessionId : 0};
                BassBoost bb = null;

                for (int session : sessionCandidates) {
                    if (session >= 0) {
                        try {
                            bb = new BassBoost(0, session);
                            break;
                        } catch (Exception e) {
                            logger.e("BassBoost create failed with session " + session, e);
                        }
                    }
                }

                bassBoost = bb;
            } else {
                logger.w("BassBoost effect not supported on this device", null);
                bassBoost = null;
            }

            if (EffectSupport.isSupported(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) {
                targetSession = audioSessionId > 0 ? audioSessionId : 0;
                sessionCandidates = new int[]{targetSession, targetSession == 0 && audioSessionId > 0 ? audioSessionId : 0};
                Virtualizer vz = null;

                for (int session : sessionCandidates) {
                    if (session >= 0) {
                        try {
                            vz = new Virtualizer(0, session);
                            break;
                        } catch (Exception e) {
                            logger.e("Virtualizer create failed with session " + session, e);
                        }
                    }
                }

                virtualizer = vz;
            } else {
                logger.w("Virtualizer effect not supported on this device", null);
                virtualizer = null;
            }

            ArrayList frequencies = bandFrequencies;
            if (equalizer != null) {
                // Get the number of frequency bands for this equalizer engine.
                try {
                    // Replaces the default band count of 5 with the device's count before the
                    // frequency loop and the later band loops use it.
                    bandCount = equalizer.getNumberOfBands();
                    frequencies.clear();

                    for (int i = 0; i < bandCount; ++i) {
                        // getCenterFreq returns milliHertz, and integer division turns it into Hz;
                        // for example, 60000 becomes 60 and 14000000 becomes 14000.
                        frequencies.add((int) equalizer.getCenterFreq((short) i) / 1000);
                    }
                } catch (Exception e) {
                    logger.e("Failed to query equalizer bands", e);
                    // Resets to no bands on failure, so later loops in restore and save touch no
                    // band.
                    bandCount = 0;
                    frequencies.clear();
                }
            } else {
                bandCount = 0;
                frequencies.clear();
            }

            // Must follow band discovery, because restoreSettings loops over bandCount. It can
            // call applyPreset, which writes the settings back to prefs.
            restoreSettings();
            if (equalizer != null) {
                // Sets the state again after restoring; if restoreSettings threw, the previous
                // in-memory enabled value is used.
                equalizer.setEnabled(enabled);
            }

            logger.d("Equalizer initialized with " + bandCount + " bands");
        } catch (Exception e) {
            logger.e("Failed to initialize equalizer", e);
        }

    }

    public final void restoreSettings() {
        if (equalizer != null) {
            try {
                if (bassBoost != null) {
                    boolean bassEnabled = PlayerConfigStore.configPrefs.getBoolean(appContext, "bass_boost_enabled", false);
                    // The configPrefs getInt takes its default (0) before the key.
                    short strength = (short) PlayerConfigStore.configPrefs.getInt(appContext, 0, "bass_boost_strength");
                    bassBoost.setEnabled(bassEnabled);
                    bassBoost.setStrength(strength);
                }

                if (virtualizer != null) {
                    boolean vEnabled = PlayerConfigStore.configPrefs.getBoolean(appContext, "virtualizer_enabled", false);
                    short vStrength = (short) PlayerConfigStore.configPrefs.getInt(appContext, 0, "virtualizer_strength");
                    virtualizer.setEnabled(vEnabled);
                    // Strength is set only where the device reports support for it; the enabled
                    // state is set either way.
                    if (virtualizer.getStrengthSupported()) {
                        virtualizer.setStrength(vStrength);
                    }
                }

                enabled = PlayerConfigStore.configPrefs.getBoolean(appContext, "equalizer_enabled", false);
                equalizer.setEnabled(enabled);
                String presetName = PlayerConfigStore.configPrefs.getString(appContext,"equalizer_preset", EqualizerPreset.NORMAL.name());

                // A stored name that matches no constant falls back to NORMAL instead of aborting
                // the restore.
                try {
                    currentPreset = EqualizerPreset.valueOf(presetName);
                } catch (IllegalArgumentException e) {
                    currentPreset = EqualizerPreset.NORMAL;
                }

                boolean hasCustomBands = false;

                // Any nonzero stored level counts as custom bands. If all levels are 0, including
                // when none was ever saved, the saved preset is applied instead.
                for (short i = 0; i < bandCount; ++i) {
                    short level = (short) PlayerConfigStore.configPrefs.getInt(appContext,0, "equalizer_band_" + i);
                    if (level != 0) {
                        hasCustomBands = true;
                    }
                    equalizer.setBandLevel(i, level);
                }

                // Read before applyPreset, whose save writes the in-memory reverb mode over it.
                String reverbPresetName = PlayerConfigStore.configPrefs.getString(appContext,"reverb_mode", appContext.getString(R.string.th_video_player_none));
                if (!hasCustomBands) {
                    applyPreset(currentPreset);
                }

                if (reverb != null) {
                    try {
                        // An unknown stored reverb name falls back to NONE, and that is applied so
                        // the reverb effect ends up disabled.
                        reverbPreset = PlaybackType.valueOf(reverbPresetName);
                        setReverbPreset(reverbPreset);
                    } catch (IllegalArgumentException e) {
                        reverbPreset = PlaybackType.NONE;
                        setReverbPreset(reverbPreset);
                    }
                }
            } catch (Exception e) {
                logger.e("Failed to restore equalizer settings", e);
            }

        }
    }

    /**
     * Writes the live state read back from the effects, not requested values, so the stored values
     * are what the device accepted.
     */
    public final void saveSettings() {
        if (equalizer != null) {
            try {
                PlayerConfigStore.configPrefs.putBoolean(appContext, "equalizer_enabled", enabled);
                PlayerConfigStore.configPrefs.putString(appContext, "equalizer_preset", currentPreset.name());

                short level;
                for (short i = 0; i < bandCount; ++i) {
                    level = equalizer.getBandLevel(i);
                    PlayerConfigStore.configPrefs.putInt(appContext, level, "equalizer_band_" + i);
                }

                // This local shadows the enabled field; the field was already saved as
                // equalizer_enabled above.
                boolean enabled;
                if (bassBoost != null) {
                    enabled = bassBoost.getEnabled();
                    PlayerConfigStore.configPrefs.putBoolean(appContext, "bass_boost_enabled", enabled);
                    level = 0;
                    if (bassBoost != null) {
                        try {
                            level = bassBoost.getRoundedStrength();
                        } catch (Exception e) {
                            logger.e("Failed to get BassBoost strength", e);
                        }
                    }

                    PlayerConfigStore.configPrefs.putInt(appContext, level, "bass_boost_strength");
                    // The analytics event fires on every save while bass boost is enabled, not
                    // only when it is switched on.
                    if (bassBoost.getEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("enable_bass_boost", null);
                    }
                }

                if (virtualizer != null) {
                    enabled = virtualizer.getEnabled();
                    PlayerConfigStore.configPrefs.putBoolean(appContext, "virtualizer_enabled", enabled);
                    if (virtualizer.getEnabled()) {
                        AnalyticsTracker.getInstance().trackEvent("enable_virtualizer", null);
                    }

                    // Strength is read through getVirtualizerStrength, so 0 is stored when the
                    // strength is unsupported or cannot be read.
                    PlayerConfigStore.configPrefs.putInt(appContext, getVirtualizerStrength(), "virtualizer_strength");
                }

                String reverbPresetName = reverbPreset.name();
                PlayerConfigStore.configPrefs.putString(appContext,"reverb_mode", reverbPresetName);
                // Like the other effect events, this fires on every save while reverb is anything
                // other than NONE.
                if (reverbPreset != PlaybackType.NONE) {
                    AnalyticsTracker.getInstance().trackEvent("enable_reverb", null);

                }
            } catch (Exception e) {
                logger.e("Failed to save equalizer settings", e);
            }

        }
    }

    /**
     * Disabling first resets the bands to NORMAL. That applyPreset saves with the old enabled
     * flag, and the saveSettings call below then stores the new one.
     */
    public final void setEqualizerEnabled(boolean enabled) {
        if (equalizer == null) {
            logger.w("Equalizer not initialized", null);
        } else {
            try {
                if (!enabled) {
                    applyPreset(EqualizerPreset.NORMAL);
                }

                equalizer.setEnabled(enabled);
                this.enabled = enabled;
                saveSettings();
                logger.d("Equalizer " + (enabled ? "enabled" : "disabled"));
            } catch (Exception e) {
                logger.e("Failed to set equalizer enabled state", e);
            }

        }
    }

    /**
     * Checks only the reverb, so it works even when the equalizer is null. For the same reason it
     * writes reverb_mode straight to prefs instead of going through saveSettings.
     */
    public final void setReverbPreset(@NonNull PlaybackType preset) {
        if (reverb == null) {
            logger.w("PresetReverb not initialized", null);
        } else {
            try {
                if (preset == PlaybackType.NONE) {
                    reverb.setEnabled(false);
                    logger.d("Reverb disabled");
                } else {
                    reverb.setPreset(preset.presetId);
                    reverb.setEnabled(true);
                    logger.d("Reverb set to: " + preset.displayName);
                }

                // Stored only after the effect calls succeed; if one throws, the in-memory mode
                // and prefs keep their old values.
                reverbPreset = preset;
                PlayerConfigStore.configPrefs.putString(appContext, "reverb_mode", reverbPreset.name());
            } catch (Exception e) {
                logger.e("Failed to set reverb mode: " + preset, e);
            }

        }
    }

}
