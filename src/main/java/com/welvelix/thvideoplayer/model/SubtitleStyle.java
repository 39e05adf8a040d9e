/*
 * Mutable style holder with public fields; besides the defaults set here, fontFamily starts null,
 * shadow false and edgeType 0.
 */
package com.welvelix.thvideoplayer.model;

import android.graphics.Color;

/**
 * How subtitles are drawn. A new style is white 16 sp text with a black edge and no background.
 */
public class SubtitleStyle {
    public int textColor = Color.WHITE;
    public float textSize = 16f;
    public int backgroundColor = Color.TRANSPARENT;
    public int windowColor = Color.TRANSPARENT;
    public String fontFamily;
    public boolean shadow;
    public int edgeType;
    public int edgeColor = Color.BLACK;
}
