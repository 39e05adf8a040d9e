/*
 * Builds a VideoUrlFetchedResult from the script's JSON on whatever thread runs it, then posts the
 * result to the main thread through an ActionRunnable3 that carries the bridge. The page URL ties
 * the two steps together: it becomes the result's url, and it is removed from PendingUrlRegistry
 * just before the post. A URL therefore counts as pending until its result is on its way.
 */
package app.pridaria;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.log.MainThreadPoster;
import app.task.ActionRunnable3;
import mediaresult.VideoUrlFetchedResult;

/**
 * Turns the video list a page's script reported into a detection result, off the main thread,
 * and hands it to the detector's listener on the main thread. The list's keys follow the image
 * list's: web_url, title, poster_url, duration and video_url_list (objects with url, drm, format
 * and height). The page title stands in for a missing title; the user agent and cookie are those
 * the streams are to be loaded with.
 */
public final class WidgetController implements Runnable {
    public final WebMediaDetector.VideoJsBridge bridge;
    public final JSONObject json;
    public final String pageUrl;
    public final String pageTitle;
    public final String userAgent;
    public final String cookie;

    public WidgetController(WebMediaDetector.VideoJsBridge bridge, JSONObject json, String pageUrl, String pageTitle, String userAgent, String cookie) {
        this.bridge = bridge;
        this.json = json;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
        this.userAgent = userAgent;
        this.cookie = cookie;
    }

    @Override
    public final void run() {
        VideoUrlFetchedResult result = new VideoUrlFetchedResult();
        result.url = this.pageUrl;
        // For a missing key optString returns an empty string rather than null, so the isEmpty
        // check below catches both a missing title and a blank one.
        result.title = this.json.optString("title");
        if (TextUtils.isEmpty(result.title)) {
            result.title = this.pageTitle;
        }
        result.posterUrl = this.json.optString("poster_url");
        result.duration = this.json.optString("duration");
        result.userAgent = this.userAgent;
        result.cookie = this.cookie;
        result.items = new ArrayList<>();
        JSONArray videos = this.json.optJSONArray("video_url_list");
        if (videos != null) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.optJSONObject(i);
                // Entries that are not objects or have no url are skipped, so there can be fewer
                // items than entries; three entries with one lacking a url give two items. When
                // absent, drm, format and height fall back to false, empty and 0.
                if (video == null || TextUtils.isEmpty(video.optString("url"))) {
                    continue;
                }
                VideoUrlFetchedResult.VideoItem item = new VideoUrlFetchedResult.VideoItem();
                item.url = video.optString("url");
                item.drm = video.optBoolean("drm");
                item.format = video.optString("format");
                item.height = video.optInt("height");
                result.items.add(item);
            }
        }
        // This runs before the post, so the URL is no longer pending by the time the listener sees
        // the result.
        PendingUrlRegistry.remove(this.pageUrl);
        MainThreadPoster.post(new ActionRunnable3(1, this.bridge, result));
    }
}
