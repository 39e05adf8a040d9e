/*
 * Opens a single remote video in the shared video player activity. startPreviewActivity packs the
 * URL, display name, MIME type, media info and the caller's extras into one UriData. It then
 * starts this activity with extras that hide the playlist, request ExoPlayer and pass on the
 * slide-tip and right-button choices. onCreate closes the screen with a toast when no network is
 * available. Otherwise it styles the title bar as a transparent overlay with white text and icons,
 * and can drop its right-hand buttons.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;

import app.log.Logger2;
import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class PreviewOnlineVideoActivity extends ThVideoViewActivity {

    public static final Logger2 LOG = new Logger2("PreviewVideoActivity");

    public static void startPreviewActivity(FragmentActivity fragmentActivity, String downloadUrl, String displayName, String mimeType, String mediaInfo, Bundle extraBundle, boolean skipSlideTipShow) {
        // extraBundle must not be null. Its not_show_right_button flag is copied to a top-level
        // intent extra so onCreate can read it without unpacking the UriData.
        boolean needHideRightMenuBtn = extraBundle.getBoolean("not_show_right_button");
        UriData uriData = new UriData();
        uriData.uri = Uri.parse(downloadUrl);
        uriData.name = displayName;
        uriData.mediaInfo = mediaInfo;
        uriData.mimeType = mimeType;
        // The caller's bundle also travels inside the UriData, so the player side can read the
        // same extras.
        uriData.extras = extraBundle;
        fragmentActivity.startActivity(new Intent(fragmentActivity, PreviewOnlineVideoActivity.class)
                .putExtra("url_data", uriData)
                .putExtra("hide_playlist", true)
                .putExtra("skip_slide_tip_show", skipSlideTipShow)
                .putExtra("use_exoplayer", true)
                .putExtra("not_show_right_button", needHideRightMenuBtn)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            return;
        }

        // The check runs after super.onCreate, so when offline the player screen is created and
        // then finished at once, after a short toast.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        AppUtils.setLightStatusBar(getWindow(), false);

        TitleBar titleBar = getTitleBarView();
        // With no title bar, the styling below is skipped, but playback is not stopped.
        if (titleBar == null) {
            LOG.error("geTitleBar is null", null);
            return;
        }

        getMenuItems();
        // Nulling normalButtons before configure.apply() leaves the title bar without its
        // right-hand buttons.
        if (getIntent().getBooleanExtra("not_show_right_button", false)) {
            titleBar.normalButtons = null;
        }

        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.popupBackground = getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player);
        // Transparent background with white title and icon tint lets the bar sit over the video.
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        titleBar.titleTextColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        titleBar.iconTintColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        configure.apply();

    }
}
