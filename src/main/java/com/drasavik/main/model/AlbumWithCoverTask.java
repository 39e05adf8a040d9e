/*
 * Plain holder with public fields; unset strings stay null and coverBeginTime stays 0.
 */
package com.drasavik.main.model;

/**
 * An album with what its cover shows: the cover task's thumbnail, MIME type and start time.
 */
public class AlbumWithCoverTask {
    public Album album;
    public String coverThumbnailLocalPath;
    public String coverMimeType;
    public String coverThumbnailUrl;
    public long coverBeginTime;
}
