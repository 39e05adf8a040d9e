package com.drasavik.main.ui.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.task.AnimatedTouchListener;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;

import app.ui.callback2.DownloadItemView;
import app.ui.callback2.DownloadUriView;

import cloud.alvania.CloudEntry;

import app.ui.dialog.CloudViewLocalFileDialog;

import app.cloud.ui.CloudEntryDataFunction;
import app.cloud.ui.CloudLongArrayGenerator;
import app.cloud.ui.CloudVideoTitleBarListener;

import app.cast.VideoViewFragment;

import androidx.activity.result.ActivityResultLauncher;

import model.PlaybackArgs;

import app.playlist.UriMediaList;

import res.DrawableHelper;

import app.support.ConfigPrefs;

import app.util.AppUtils;
import app.util.CollectionUtils2;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CloudVideoViewPresenter.class)
public class CloudVideoViewActivity extends ThVideoViewActivity<DownloadUriView> implements DownloadItemView {

    /**
     * Playlist items read from the launch intent in onCreate; the intent lookup can yield null,
     * which restoreFragmentState guards against.
     */
    public ArrayList<UriData> urlDataList = new ArrayList<>();
    /**
     * ID of the entry to start on; -1 means the intent carried none, and onCreate then finishes.
     */
    public Long currentEntryId;
    /**
     * Detail overlay built by showFileDetail and kept so it can be referred to after being added
     * to the content root.
     */
    public ViewGroup detailInfoView;
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    public static void startForCloudEntries(FragmentActivity activity, long entryId, List cloudEntries, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, CloudVideoViewActivity.class);

        ArrayList<UriData> urlDatas = new ArrayList<>();

        // Map each entry to its ID
        Long[] cloudEntryIds = (Long[]) cloudEntries.stream()
                .map(new CloudEntryDataFunction())
                .toArray(new CloudLongArrayGenerator());

        for (Object obj : cloudEntries) {
            CloudEntry cloudEntry = (CloudEntry) obj;
            Uri uri = Uri.parse("cloud://id=" + cloudEntry.id);
            String name = cloudEntry.name;
            UriData uriData = new UriData();
            uriData.uri = uri;
            uriData.name = name;
            uriData.path = cloudEntry.url;
            Bundle bundle = new Bundle();
            // These extras keys are read back by restoreFragmentState (ID) and onVideoSizeChanged
            // (ID and md5).
            bundle.putLong("cloud_entry_id", cloudEntry.id);
            bundle.putString("cloud_entry_md5", cloudEntry.md5);
            uriData.extras = bundle;
            urlDatas.add(uriData);
        }

        intent.putParcelableArrayListExtra("url_data_list", urlDatas);
        intent.putExtra("hide_playlist", true);
        intent.putExtra("skip_slide_tip_show", true);
        intent.putExtra("use_exoplayer", true);
        intent.putExtra("is_cloud_file", true);
        intent.putExtra("cloud_entry_id_array", cloudEntryIds);
        intent.putExtra("current_entry_id", entryId);
        // The result comes back through the caller's launcher; showItem can finish this screen
        // with RESULT_OK and "key_view_local_file" set.
        launcher.launch(intent, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE stops screenshots and screen recording of the window when the preference
        // disallows them.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.th_activity_video_view);
        // Checks run in order: no network, then no intent, then no start ID; any failure finishes
        // the activity before the title bar is styled.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            finish();
        } else if (this.getIntent() == null) {
            finish();
        } else {
            urlDataList = this.getIntent().getParcelableArrayListExtra("url_data_list");
            currentEntryId = this.getIntent().getLongExtra("current_entry_id", -1L);
            if (currentEntryId == -1L) {
                finish();
            } else {
                TitleBar titleBar = this.getTitleBarView();
                if (titleBar != null) {
                    TitleBar.Configure configure = titleBar.getConfigure();
                    // Restyles the title bar for overlay use: transparent background, white title
                    // and icons, and a popup menu background; apply() pushes these field changes
                    // to the bar.
                    Drawable drawable = DrawableHelper.getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player, this);
                    titleBar.popupBackground = drawable;
                    titleBar.titleBackgroundColor = getColor(R.color.transparent);
                    titleBar.titleTextColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                    titleBar.iconTintColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
                    configure.apply();
                }
            }
        }
    }

    /**
     * Finds the item whose "cloud_entry_id" extra equals currentEntryId and stores its position in
     * state.index before the base class restores playback. With item IDs [7, 9, 12] and current ID
     * 9, the index becomes 1. There is no break, so the last match wins, and with no match the
     * index is left unchanged.
     */
    @Override
    public final void restoreFragmentState(@NonNull PlaybackArgs state) {
        if (!CollectionUtils2.isNullOrEmpty(urlDataList)) {
            for (int i = 0; i < urlDataList.size(); i++) {
                if (urlDataList.get(i).extras.getLong("cloud_entry_id") == currentEntryId) {
                    state.index = i; // Set the current position
                }
            }
        }
        super.restoreFragmentState(state);
    }

    /**
     * Two title-bar buttons: download, handled by CloudVideoTitleBarListener, and detail, handled
     * by a listener that is also given this activity.
     */
    @Override
    public final List<TitleBar.TitleButton> getMenuItems() {
        ArrayList<TitleBar.TitleButton> menuList = new ArrayList<>();
        menuList.add(new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_cloud_download), new TitleBar.ButtonText(R.string.download), new CloudVideoTitleBarListener(this)));
        menuList.add(new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_detail_info), new TitleBar.ButtonText(R.string.detail), new com.google.ads.mediation.unity.i_2(this)));
        return menuList;
    }

    @Override
    public final void refresh() {
        // Resumes the player UI and reports that the download task has started.
        resumeBackgroundUi();
        Toast.makeText(this, this.getString(R.string.download_task_start), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showItem(long entryId) {
        // Offers to view the already-local file. Choosing view stores entryId in preferences, sets
        // RESULT_OK (-1) with "key_view_local_file" and closes the player; choosing OK only
        // resumes the player UI.
        CloudViewLocalFileDialog dialog = new CloudViewLocalFileDialog();
        dialog.setCancelable(true);
        dialog.callback = new CloudViewLocalFileDialog.CloudViewLocalFileCallback() {
            @Override
            public final void onViewClicked() {
                Intent intent = new Intent();
                intent.putExtra("key_view_local_file", true);
                ConfigPrefs.prefs.putLong(CloudVideoViewActivity.this, "flashing_task_id ", entryId);
                CloudVideoViewActivity.this.setResult(-1, intent);
                CloudVideoViewActivity.this.finish();
            }

            @Override
            public final void onOkClicked() {
                CloudVideoViewActivity.this.resumeBackgroundUi();
            }
        };
        showDialogFragment(dialog, "CloudViewLocalFileDialogFragment");
    }

    @Override
    public final void showError(Exception exception) {
        // A failed download and a failed detail lookup both resume the player UI and differ only
        // in their toast.
        resumeBackgroundUi();
        Toast.makeText(this, this.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideProgress() {
        resumeBackgroundUi();
        Toast.makeText(this, this.getString(R.string.message_failed_get_details), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Builds two label/value rows, the path (the entry URL) and the formatted size, into an
     * inflated detail layer. One touch listener is shared by the layer and its list so touches on
     * either are handled alike. The layer is added to the activity's content root when that root
     * exists, and a UI refresh is then dispatched.
     */
    @Override
    public final void showFileDetail(CloudEntry cloudEntry) {
        String url = cloudEntry.url;
        ArrayList<Pair<String, String>> dataList = new ArrayList<>();
        dataList.add(new Pair<>(this.getString(R.string.detail_path), url));
        String sizeString = StringUtils.formatSize(1, cloudEntry.size);
        dataList.add(new Pair<>(this.getString(R.string.size) + ":", sizeString));
        ViewGroup activityContentView = this.findViewById(android.R.id.content);
        AnimatedTouchListener touchListener = new AnimatedTouchListener(this, 1);
        ViewGroup detailView = (ViewGroup) View.inflate(this, R.layout.view_layer_detail_info, null);
        detailView.setOnTouchListener(touchListener);
        ListView listView = detailView.findViewById(R.id.lv_infos);
        listView.setOnTouchListener(touchListener);
        VideoViewFragment.DetailInfoAdapter adapter = new VideoViewFragment.DetailInfoAdapter(this, dataList);
        listView.setAdapter(adapter);
        this.detailInfoView = detailView;
        if (activityContentView != null) {
            activityContentView.addView(this.detailInfoView);
        }
        this.dispatchUiRefresh();
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        if (getPlaylist() instanceof UriMediaList) {
            UriData uriData;
            UriMediaList playlist = (UriMediaList) this.getPlaylist();
            List<UriData> urlDatas = playlist.items;
            Object o = urlDatas.get(height);
            uriData = (UriData) o;
            if (uriData.uri != null) {
                String uri = uriData.uri.toString();
                if (!TextUtils.isEmpty(uri) && !uri.startsWith("cloud://id=")) {
                    return;
                }
            }
            long id = uriData.extras.getLong("cloud_entry_id", -1L);
            String md5 = uriData.extras.getString("cloud_entry_md5");
            DownloadUriView cloudManager = presenterDelegate.getPresenter();
            Uri fileUri = cloudManager.getFileUri(id, md5);
            if (fileUri != null) {
                urlDatas.get(height).uri = fileUri;
            } else {
                finish();
            }
        }
    }
}
