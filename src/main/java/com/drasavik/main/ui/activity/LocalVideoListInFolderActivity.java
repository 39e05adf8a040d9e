/*
 * Shows the local videos of one folder by hosting one LocalVideoListFragment under a fixed tag,
 * under a title bar with display-mode and sort buttons. onCreate reads the folder id and name from
 * the intent, restores the saved display mode and sort type from ConfigPrefs, builds the title
 * bar, then adds the fragment. Later callbacks find the fragment again by its tag to pass on
 * display-mode, sort and selection changes. Each display-mode or sort change is also written back
 * to ConfigPrefs. Edit mode swaps the normal title bar for a separate edit-mode title bar.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.view.TitleBar;

import app.ui.listeners2.LocalVideoListener;
import app.ui.dialog.AlbumDisplayListener;
import app.ui.dialog.SortDialog;
import app.ui.contract.DisplayModeListener;
import app.adapters.DisplayModeMapper;
import model.DisplayConfig;
import app.mvp.Presenter;
import app.support.ConfigPrefs;
import app.download.ui.DialogActionClickListener4;
import app.download.ui.GuideActionClickListener;
import app.download.ui.LocalVideoListFragment;
import app.download.ui.TitleBarActionListener;
import app.browser.DefaultBrowserUtil;
import app.ui2.TitleBarHelper;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class LocalVideoListInFolderActivity extends VDBaseActivity<Presenter> implements DisplayModeListener, SortDialog.OnSortSelectedListener {

    /**
     * Default sort type; updateSortAlert hides the sort banner only for this value.
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Stays -1 when the intent carries no folder id, and is passed on to the fragment unchanged.
     */
    public long folderId;
    public String folderName;
    public TitleBar titleBar;
    public View sortAlertView;
    public TextView sortAlertText;
    public TextView clearSortView;
    public TitleBarHelper editModeController;

    /**
     * Replaced in onCreate by the mode mapped from the saved display config.
     */
    public int displayMode = 1;
    public DisplayConfig displayConfig;

    public int sortType = DEFAULT_INT;

    /**
     * Set by setEditMode and cleared by handleBackPressed, which uses it to decide what back does.
     */
    public boolean editMode = false;

    /**
     * Showing fades the edit bar in, but hiding sets its root view to GONE at once with no fade.
     * editModeController must exist, so call this only after onCreate has finished.
     */
    public final void setEditMode(boolean isEdit) {
        editMode = isEdit;
        if (isEdit) {
            editModeController.fadeIn();
            this.titleBar.setVisibility(View.GONE);
        } else {
            this.editModeController.views.root.setVisibility(View.GONE);
            this.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_video_list_in_folder);

        folderId = getIntent().getLongExtra("folder_id", -1L);
        folderName = getIntent().getStringExtra("folder_name");
        // A null or empty name falls back to the "video" string, so the title is never blank.
        if (TextUtils.isEmpty(folderName)) {
            folderName = getString(R.string.video);
        }

        titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        sortAlertView = findViewById(R.id.ll_sort_alert);
        sortAlertText = findViewById(R.id.tv_sort_alert_text);
        clearSortView = findViewById(R.id.tv_clear_sort);

        // On a first create the config is null and gets built. Both branches load the same saved
        // value, so displayMode always reflects the stored setting.
        if (displayConfig == null) {
            displayConfig = new DisplayConfig();
            displayConfig.load(ConfigPrefs.getLocalVideosDisplayMode(this));
        } else {
            displayConfig.load(ConfigPrefs.getLocalVideosDisplayMode(this));
        }
        this.displayMode = DisplayModeMapper.fromValue(displayConfig.modeValue);

        sortType = ConfigPrefs.getSortTypeForListInFolder(this);
        // Runs before setupTitleBar. Any sort type other than 0 shows the banner.
        updateSortAlert(sortType);

        // Needs displayMode and folderName set first, because the first button's icon and the
        // title come from them.
        setupTitleBar();

        LocalVideoListFragment fragment = new LocalVideoListFragment();
        Bundle args = new Bundle();
        args.putLong("folder_id", folderId);
        args.putBoolean("is_in_folder", true);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Three later lookups use this tag to find the fragment, so all of them must match it.
        fragmentTransaction.add(R.id.frame_layout, fragment, "AllLocalVideoListFragment");
        fragmentTransaction.commit();

        clearSortView.setOnClickListener(new GuideActionClickListener(this, 5));

        // The edit bar's callback is a LocalVideoListener that holds this activity.
        editModeController = new TitleBarHelper(this, findViewById(R.id.edit_mode_title_bar));
        editModeController.callback = new LocalVideoListener(this);
    }

    @Override
    public final int getBarMode() {
        return 15;
    }

    @Nullable
    @Override
    public final View getContentView() {
        return findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
    }

    /**
     * Rebuilds the whole title bar configuration on each call. onDisplayModeSelected calls it
     * again so the display-mode icon follows the new mode.
     */
    public final void setupTitleBar() {
        ArrayList<TitleBar.TitleButton> titleBarIconViewList = new ArrayList<>();

        TitleBar.TitleButton displayModeConfigure = new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(DefaultBrowserUtil.getDisplayModeIcon(displayMode)),
                new TitleBar.ButtonText(getString(R.string.display_mode)),
                new AlbumDisplayListener(this));
        displayModeConfigure.tintIcon = true;
        displayModeConfigure.iconColorRes = R.color.text_common_color_first;
        titleBarIconViewList.add(displayModeConfigure);

        TitleBar.TitleButton sortConfigure = new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_sort),
                new TitleBar.ButtonText(getString(R.string.sort)),
                new TitleBarActionListener(this, 1));
        sortConfigure.tintIcon = true;
        sortConfigure.iconColorRes = R.color.text_common_color_first;
        titleBarIconViewList.add(sortConfigure);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();

        TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0f;
        // 8 is the value of View.GONE, so the more button is hidden.
        titleBar.moreButtonVisibility = 8;

        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DialogActionClickListener4(this, 6));

        configure.setButtons(titleBarIconViewList);

        configure.setTitle(folderName);

        TitleBar titleBar2 = configure.titleBar;
        titleBar2.titleTextColor = getColor(R.color.text_common_color_first);

        // Settings take effect only when apply is called after begin.
        configure.setTitleMode(titlebar.TitleMode.View);

        TitleBar titleBar3 = configure.titleBar;
        titleBar3.titleBackgroundColor = getColor(R.color.primary_bg_color_for_table);
        titleBar3.iconTintColor = getColor(R.color.text_common_color_first);

        configure.apply();
    }

    @Override
    public final void onDisplayModeSelected(int displayModeValue) {
        // Order: switch the fragment's layout, store the new mode in displayConfig and save it
        // under "display_mode_local_videos", then rebuild the title bar for the new icon.
        displayMode = displayModeValue;
        Fragment frag = getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        if (frag instanceof LocalVideoListFragment) {
            ((LocalVideoListFragment) frag).setLayoutType(displayModeValue);
        }
        this.displayConfig.modeValue = v_2.a(displayModeValue);
        ConfigPrefs.prefs.setString(this, "display_mode_local_videos", this.displayConfig.serialize());
        setupTitleBar();
    }

    /**
     * The parameter holds a sort type. For example, 0 hides the banner, and any other value shows
     * the "sorting by" text with the name from DefaultBrowserUtil.getSortName.
     */
    public final void updateSortAlert(int displayModeValue) {
        if (displayModeValue != 0) {
            sortAlertView.setVisibility(View.VISIBLE);
            sortAlertText.setText(
                    super.getString(
                            R.string.sorting_by, new Object[]{DefaultBrowserUtil.getSortName(displayModeValue, this)}
                    )
            );

        } else sortAlertView.setVisibility(View.GONE);
    }

    @Override
    public final void onSortSelected(int sortTypeValue) {
        sortType = sortTypeValue;
        Fragment frag = getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        // The sort is passed on only if the tagged fragment implements the sort listener. It is
        // saved and the banner updated either way.
        if (frag instanceof SortDialog.OnSortSelectedListener) {
            ((SortDialog.OnSortSelectedListener) frag).onSortSelected(sortTypeValue);
        }
        ConfigPrefs.prefs.setInt(this, sortType, "sort_type_for_list_in_folder");
        updateSortAlert(sortType);
    }

    @Override
    public final void handleBackPressed() {
        // In edit mode, back only leaves the fragment's selection mode
        if (editMode) {
            // Only the flag and the fragment's selection mode are reset here. The title bars are
            // not switched back in this method.
            editMode = false;
            Fragment frag = getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
            if (frag instanceof LocalVideoListFragment) {
                ((LocalVideoListFragment) frag).setSelectionMode(false);
            }
        } else super.handleBackPressed();
    }
}
