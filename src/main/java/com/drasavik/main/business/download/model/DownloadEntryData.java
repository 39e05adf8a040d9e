/*
 * Plain mutable holder for one entry to add to the downloads. Every field is public and unchecked,
 * so a caller fills only what its case needs and the rest stay null, 0 or false. Link entries use
 * url together with the request details the page gave. Local imports use localPath and its related
 * fields instead.
 */
package com.drasavik.main.business.download.model;

/**
 * One file to add to the downloads: either a link to fetch (url and what the page gave with it) or
 * a file already on the device (localPath) that is imported as downloaded.
 */
public final class DownloadEntryData {
    public String url;
    public String fileName;
    public String name;
    public String title;
    public String mimeType;
    public String referer;
    public String userAgent;
    public String cookie;
    public String webUrl;
    public String pageUrl;
    public String duration;
    public String thumbnailUrl;
    public long fileSize;
    public String headers;
    public int quality;
    public int source;
    public long albumId;
    public String albumName;
    public String extraInfo;
    public int width;
    public int height;
    public int appType;
    public long cloudTaskId;
    public boolean saveToCloud;
    public String savePath;
    public String sourcePath;
    public String filePath;
    public String localPath;
    public String localUri;
    public String md5;
    public long size;
}
