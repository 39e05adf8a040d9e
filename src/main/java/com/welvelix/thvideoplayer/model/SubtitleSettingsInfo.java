/*
 * Plain holder of public mutable fields with no logic; style stays null and syncOffset stays 0
 * until they are assigned.
 */
package com.welvelix.thvideoplayer.model;

/**
 * The subtitle settings saved for one video: the subtitle file, whether it is shown, its style
 * and how many seconds it is shifted.
 */
public class SubtitleSettingsInfo {
    public String videoPath;
    public String subtitlePath;
    public boolean enabled;
    public SubtitleStyle style;
    public float syncOffset;
}
