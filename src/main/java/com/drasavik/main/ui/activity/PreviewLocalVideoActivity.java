/*
 * Plays a list of local media entries that reach the player through AdapterCache rather than
 * through the intent. createControllerView puts the current urlDataList into the cache under
 * "url_data_list". restoreFragmentState reads that list back, wraps it in a UriMediaList and
 * passes it, with a start position and extras, to the fragment tagged VIDEO_FRAGMENT. onCreate
 * only restyles the title bar popup, and skips even that when the activity is already finishing.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import app.ui.listeners2.UrlDataListLoader;
import app.log.Logger2;
import app.mvp.Presenter;
import model.PlaybackArgs;
import app.player.ui.FloatingWindowView;
import app.playlist.UriMediaList;
import app.util.AdapterCache;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewLocalVideoActivity extends ThVideoViewActivity<Presenter> {

    public static final Logger2 LOG = new Logger2("PreviewLocalVideoActivity");

    public List<UriData> urlDataList = new ArrayList<>();

    @Override
    public final FloatingWindowView createControllerView(Context context) {
        // The key written here is the same one restoreFragmentState reads back.
        AdapterCache.getInstance().put(urlDataList, "url_data_list");
        return new UrlDataListLoader(context);
    }

    @Override
    public final void restoreFragmentState(@NonNull PlaybackArgs playWhenReady) {
        // If nothing has been cached under this key, or the cached list is empty, the activity
        // finishes instead of playing.
        urlDataList = (List<UriData>) AdapterCache.getInstance().get("url_data_list");
        if (urlDataList == null || urlDataList.isEmpty()) {
            finish();
            return;
        }

        // A negative index means the args carry no position, so the key_position intent extra is
        // used instead, defaulting to 0; for example, index -1 with key_position 3 starts at entry
        // 3.
        int position = playWhenReady.index;
        if (playWhenReady.index < 0 && getIntent() != null) {
            position = getIntent().getIntExtra("key_position", 0);
        }

        UriMediaList playList = new UriMediaList(urlDataList);
        Bundle extras = playWhenReady.extraBundle;
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // Without the fragment nothing is handed to the player, but the activity stays open.
        if (fragment == null) {
            return;
        }
        fragment.setVideoAdapter(playList, extras, position);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If finish was already called, the title bar is not configured.
        if (isFinishing()) {
            return;
        }
        LOG.error("intent is: " + getIntent(), null);

        TitleBar titleBar = getTitleBarView();
        if (titleBar != null) {
            TitleBar.Configure configure = titleBar.getConfigure();
            titleBar.popupBackground = getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player);
            configure.apply();
        }

        LOG.error("onCreate", null);
    }
}
