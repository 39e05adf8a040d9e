package com.drasavik.main.model;

/**
 * One local file as the bottom menu and the local video list show it.
 */
public final class BottomMenuDataModel {
    /** The file's row id in the media store, 0 when it has none. */
    public long id;
    public int type;
    /** When the file was last changed, in milliseconds; 0 when it no longer exists. */
    public long lastModified;
    public String title;
    public String filePath;
    public String mimeType;
    /** 1 for an image, 2 for a video, anything else for other files. */
    public int mediaType;
    /** Duration in milliseconds; 0 or less when unknown. */
    public long duration;
    /** The duration as shown, or empty when unknown. */
    public String durationText;
    /** The video's height in pixels, 0 when unknown. */
    public int resolution;
    /** The page the file was downloaded from, if any. */
    public String originalUrl;
    public String thumbnailUrl;
}
