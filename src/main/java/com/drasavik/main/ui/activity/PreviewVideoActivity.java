/*
 * Plays one video streamed from a URL. launch packs the URL, display name, a JSON object of
 * request headers and a tip flag into the intent, and always asks for ExoPlayer. onCreate closes
 * the activity when there is no network and otherwise styles the title bar. buildVideoList
 * rebuilds a single-item media list from those extras, adding headers decoded from the JSON and
 * the WebView cookies stored for that URL.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import app.playlist.UriMediaList;
import app.playlist.MediaList;

import app.util.AppUtils;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Player to preview video from url.
 */
public class PreviewVideoActivity extends ThVideoViewActivity {

    public static final Logger2 LOG3 =
            new Logger2("PreviewVideoActivity");

    public static void launch(
            @NonNull String url,
            @NonNull FragmentActivity context,
            @Nullable String name,
            @Nullable String headerMapInJson,
            boolean skipSlideTipShow) {
        // Only extras are set; no flags are added to the intent.
        Intent intent = new Intent(
                context, PreviewVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("skip_slide_tip_show", skipSlideTipShow);
        intent.putExtra("header_map_in_json", headerMapInJson);
        intent.putExtra("use_exoplayer", true);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is already finishing after super.onCreate, the rest of the setup is
        // skipped.
        if (isFinishing()) {
            return;
        }

        // With no network the stream cannot load, so the user gets a toast and the activity
        // closes.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 设置 TitleBar
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        Drawable popupMenuBackground = ContextCompat.getDrawable(this,
                R.drawable.shape_bg_titlebar_popup_menu_video_player);
        TitleBar titleBarx = configure.titleBar;
        titleBarx.popupBackground = popupMenuBackground;
        int transparentColor = ContextCompat.getColor(this, R.color.transparent);
        titleBarx.titleBackgroundColor = transparentColor;
        int titleTextColor = ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white);
        titleBarx.titleTextColor = titleTextColor;
        int iconColor = ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white);
        titleBarx.iconTintColor = iconColor;
        configure.apply();
    }

    public MediaList buildVideoList() {
        String url = getIntent().getStringExtra("url");
        String fileName = getIntent().getStringExtra("name");
        String headerMapInJson = getIntent().getStringExtra("header_map_in_json");

        // Without a URL there is nothing to play and no list is returned.
        if (url == null) {
            return null;
        }

        UriData videoItem = new UriData();
        videoItem.uri = Uri.parse(url);
        videoItem.name = fileName;

        HashMap<String, String> headerMap = null;
        // Each key of the JSON object becomes a header whose value is read as a string. On
        // malformed JSON the error is logged and the map keeps the entries added before the
        // failure, possibly none.
        if (headerMapInJson != null) {
            headerMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(headerMapInJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    headerMap.put(key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                LOG3.error(null, e);
            }
        }
        videoItem.headers = headerMap;

        // CookieManager returns null when no cookie is stored; the split then throws
        // NullPointerException, which the catch below logs, leaving the item without cookies.
        String cookie = CookieManager.getInstance().getCookie(url);
        try {
            // The cookie manager joins the cookies with "; ", while HttpCookie.parse reads one
            // Set-Cookie header, so each pair is parsed on its own.
            ArrayList<HttpCookie> cookies = new ArrayList<>();
            for (String pair : cookie.split(";")) {
                cookies.addAll(HttpCookie.parse(pair));
            }
            videoItem.cookies = cookies;
        } catch (IllegalArgumentException | NullPointerException e) {
            LOG3.error(null, e);
        }

        // Returns a list with exactly one item.
        return new UriMediaList(Collections.singletonList(videoItem));
    }

}
