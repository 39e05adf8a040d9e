/*
 * Shows one album's downloaded items. onCreate reads the album id, name, display-mode string and
 * sort type from the launching Intent and hands them to a DownloadedListFragment tagged
 * "DownloadedListFragment". It then builds a title bar whose buttons depend on the album id. Later
 * calls find that fragment again by its tag through getDownloadedListFragment, so back presses in
 * edit mode and refreshes act on the list on screen. The presenter named in the annotation
 * receives the album id at the end of onCreate, and each sort change when the id is positive.
 * Moving selected items opens an album picker whose result goes to an AlbumChangeResultListener,
 * and refreshFolder then updates the progress dialog and the list.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.download.ActionCallbacks;
import app.download.SwitchCallback;
import browser.BrowserConfig;
import app.adapters.DisplayModeMapper;
import app.ui.callback2.DownloadTaskListener;
import app.ui.callback2.FolderView;
import app.ui.dialog.ChangeAlbumProgressDialog;
import app.ui.dialog.SelectAlbumDialogFragment;
import app.download.ui.DownloadedListFragment;
import app.download.ui.ViewActionHandler;
import app.browser.DefaultBrowserUtil;
import app.ui.listeners2.AlbumChangeResultListener;
import app.log.Logger2;
import model.SortParams;
import mvp.RequiresPresenter;
import app.support.ConfigPrefs;
import app.util.DimenUtils;
import app.norritro.ui.ActionClickListener;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.AlbumPresenter;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(AlbumPresenter.class)
public class AlbumActivity extends VDBaseActivity<DownloadTaskListener> implements FolderView {

    public static final Logger2 LOG = new Logger2("AlbumActivity");

    public String albumName;
    /**
     * -1 means no album id came with the Intent. -2 is an album whose sort type is saved in
     * preferences instead of being sent to the presenter. Ids above 0 are regular albums, which
     * also get a rename button in onCreate.
     */
    public long albumId = -1L;

    public String displayModeName;
    public final SortParams displayModeHolder = new SortParams();
    /**
     * Stays 3 unless the Intent carries a non-empty display-mode string, which onCreate parses and
     * maps through DisplayModeMapper; it selects the icon of the display-mode title button.
     */
    public int displayMode = 3;

    public int sortType = 0;

    public TitleBar titleBar;
    public DownloadedListFragment downloadedListFragment;
    /**
     * Read here only by handleBackPressed; nothing in this class assigns it.
     */
    public boolean isEditMode;
    public ArrayList titleBarItems;

    @Override
    public final void showFolder(String str) {
        // The name is stored even before the title bar exists, because titleBar stays null until
        // onCreate looks it up; only once the bar exists is its title rewritten.
        albumName = str;
        if (titleBar != null) {
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitle(albumName);
            configure.apply();
        }
    }

    @Override
    public final int getBarMode() {
        return 0xF;
    }

    @Override
    public final void handleBackPressed() {
        // In edit mode a back press ends edit mode on the list instead of closing the screen; if
        // the list fragment cannot be found, the press is consumed with no effect.
        if (isEditMode) {
            DownloadedListFragment downloadedList = getDownloadedListFragment();
            if (downloadedList != null) {
                downloadedList.setEditMode(false);
                return;
            }
            return;
        }
        super.handleBackPressed();
    }

    @Nullable
    public final DownloadedListFragment getDownloadedListFragment() {
        // The lookup goes by tag, not through the downloadedListFragment field. It returns null
        // when nothing carries that tag or the fragment is another type, so every caller checks
        // for null.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("DownloadedListFragment");
        return (fragment instanceof DownloadedListFragment) ? (DownloadedListFragment) fragment : null;
    }

    public final void setSortType(int type) {
        this.sortType = type;
        // Example: with id 12 the type goes to the presenter together with the album id; with id
        // -2 it is saved under "sort_type"; with the default -1 it is kept only in the sortType
        // field.
        if (albumId > 0){
            presenterDelegate.getPresenter().onTaskStatusChanged(type, albumId);
        } else if (albumId == -2L){
            ConfigPrefs.prefs.putInt(this, type, "sort_type");
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onItemsSelected(long[] jArr, ArrayList arrayList, int i) {
        // Fragment transactions after the state is saved throw IllegalStateException, so a
        // selection made then opens no dialog.
        if (!getSupportFragmentManager().isStateSaved()) {
            SelectAlbumDialogFragment selectAlbumDialogFragment = SelectAlbumDialogFragment.newInstance(arrayList, null, 0L, false);
            // The listener is registered before the dialog is shown and holds the selected ids, so
            // it has them when the picker posts its result under "select_album_dialog_fragment";
            // with this activity as lifecycle owner it is dropped once the activity is destroyed.
            getSupportFragmentManager().setFragmentResultListener("select_album_dialog_fragment", this, new AlbumChangeResultListener(this, jArr));
            showDialogFragment(selectAlbumDialogFragment, "SelectAlbumDialogFragment");
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, @Nullable Intent intent) {
        // A browser URL coming back from a child screen is passed up to this activity's caller,
        // and then this screen closes.
        if (i2 == RESULT_OK && intent != null) {
            String stringExtra = intent.getStringExtra("fragment_result_bundle_key_start_open_browser");
            if (stringExtra != null) {
                Intent intent2 = new Intent();
                intent2.putExtra("open_url", stringExtra);
                setResult(RESULT_OK, intent2);
                finish();
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album);

        Intent intent = getIntent();
        this.albumName = intent.getStringExtra("album_name");
        // Missing extras give album id -1 and sort type 0; albumName and displayModeName may be
        // null.
        this.albumId = intent.getLongExtra("album_id", -1);
        this.displayModeName = intent.getStringExtra("album_display_mode_str");
        this.sortType = intent.getIntExtra("album_sort_type", 0);
        // An empty or missing mode string leaves displayMode at its default of 3.
        if (!TextUtils.isEmpty(this.displayModeName)){
            displayModeHolder.parse(this.displayModeName);
            displayMode = DisplayModeMapper.fromValue(displayModeHolder.mode);
        }
        downloadedListFragment = new DownloadedListFragment();

        // The album id, display-mode string and sort type go to the fragment as arguments under
        // the Intent's key names.
        Bundle bundle2 = new Bundle();
        bundle2.putLong("album_id", this.albumId);
        bundle2.putString("album_display_mode_str", this.albumName);
        bundle2.putString("album_display_mode_str", this.displayModeName);
        bundle2.putInt("album_sort_type", this.sortType);
        downloadedListFragment.setArguments(bundle2);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // getDownloadedListFragment searches for this tag, so the two strings must stay equal.
        transaction.add(R.id.view_container, downloadedListFragment, "DownloadedListFragment");
        transaction.commit();

        titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        RelativeLayout modeLayout = (RelativeLayout) titleBar.findViewById(R.id.mode_view);
        TextView tvTitle = (TextView) modeLayout.findViewById(R.id.th_tv_title);
        tvTitle.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));

        LinearLayout llButtons = (LinearLayout) modeLayout.findViewById(R.id.ll_right_button_container);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the title wraps its text at full bar
        // height with a 6dp start margin.
        ViewGroup.MarginLayoutParams mtl = new LinearLayout.LayoutParams(-2, -1);
        mtl.setMarginStart(DimenUtils.dpToPx(6.0F));
        tvTitle.setLayoutParams(mtl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.setMarginEnd(DimenUtils.dpToPx(6.0F));
        // 21 is RelativeLayout.ALIGN_PARENT_END, which pins the button row to the bar's end with a
        // 6dp end margin.
        layoutParams.addRule(21);
        llButtons.setLayoutParams(layoutParams);

        titleBarItems = new ArrayList();
        titleBarItems.add(new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(DefaultBrowserUtil.getDisplayModeIcon(displayMode)),
                new TitleBar.ButtonText(getString(R.string.display_mode)),
                new ViewActionHandler(this, 4)
        ));
        // Example: id 7 gets the display-mode, rename and sort buttons; id -2 gets display mode
        // and sort; -1 gets display mode only.
        if (albumId == -2L || albumId > 0){
            if (albumId != -2L){
                titleBarItems.add(
                        new TitleBar.TitleButton(
                                new TitleBar.ButtonIcon(R.drawable.ic_vector_rename),
                                new TitleBar.ButtonText(getString(R.string.rename)),
                                new ActionCallbacks(this)
                        ));
            }

            titleBarItems.add(
                    new TitleBar.TitleButton(
                            new TitleBar.ButtonIcon(R.drawable.ic_vector_sort),
                            new TitleBar.ButtonText(getString(R.string.sort)),
                            new SwitchCallback(this, 3)
                    ));
        }

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        // This local names the bar held by the configurator, and the field writes below style it
        // before apply() at the end.
        TitleBar titleBar = configure.titleBar;
        titleBar.popupBackground = getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        titleBar.elevation = 0.0f;
        // 8 is the value of View.GONE.
        titleBar.moreButtonVisibility = 8;
        configure.setTitle(albumName);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.iconTintColor = getColor(R.color.text_common_color_first);
        titleBar.getConfigure().setButtons(titleBarItems);
        configure.setTitleMode(titlebar.TitleMode.View);
        configure.setBackButton(R.drawable.ic_vector_backward_enabled, new ActionClickListener(this, 4));
        configure.apply();

        // Runs after the title bar is built and passes the album id to the presenter, -1 when none
        // was given.
        presenterDelegate.getPresenter().onTaskRemoved(albumId);
        LOG.debug("Open AlbumActivity, mAlbumName: " + this.albumName + ", mAlbumId: " + this.albumId);
    }

    @Override
    public final void refreshFolder() {
        // Once state is saved nothing happens, so a result arriving then leaves both the dialog
        // and the list unchanged.
        if (!getSupportFragmentManager().isStateSaved()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ChangeAlbumDialogFragment");
            if (fragment instanceof ChangeAlbumProgressDialog) {
                ChangeAlbumProgressDialog changeAlbumProgressDialog = (ChangeAlbumProgressDialog) fragment;
                // Clears the dialog's ready flag; if its timeUp flag is already set, the dialog
                // switches to its completed state at once.
                changeAlbumProgressDialog.ready = false;
                if (changeAlbumProgressDialog.timeUp) {
                    changeAlbumProgressDialog.showCompleted();
                }
            }
            DownloadedListFragment downloadedList = getDownloadedListFragment();
            if (downloadedList != null) {
                downloadedList.refreshDownloadedData();
                // After reloading, the list leaves edit mode, so a finished album change also ends
                // the selection.
                downloadedList.setEditMode(false);
            }
        }
    }
}
