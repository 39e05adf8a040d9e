/*
 * Runs the action for a tapped subtitle menu row, choosing a branch from the ordinal of the item's
 * action. Ordinal 1 builds and shows a local file browser sheet, and 2 builds and shows an online
 * subtitle search sheet. Ordinal 3 asks the subtitle controller for a sync offset, 4 asks it for
 * style settings, and 0 flips subtitles on or off for the current video. The branches work through
 * the sheet view held by the adapter's controller. The browser and search branches also reach the
 * full-screen player controller through the sheet's callback, and both show their sheet through
 * the shared sheet manager.
 */
package app.subtitle3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bridge.TargetHolder;

import app.events.SubtitleStyleCallback;

import app.task.ViewClickListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import app.download.ui.AdLoadCallback;
import app.download.ui.SelectionAndResultHandler;
import app.download.ui.FragmentCallbacks;

import app.ui.dialog.ActionClickListener2;
import app.ui.dialog.ActivityClickListener;

import app.log.ThreadPools;

import analytics.AnalyticsTracker;

import java.io.File;

import app.subtitle2.SubtitleController;
import app.subtitle2.SubtitleEnabledCallback;
import app.subtitle2.SubtitleManager;
import app.subtitle2.UpdateSubtitleEnabledTask;

import app.videoplayer.PlayerCallbackAdapter;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PresenterListener;
import app.videoplayer.ViewHolderListener;
import app.videoplayer.PlayerUiCallback;

import app.ui2.ActionClickListener;

import app.ui.listeners.ClickHandler;

import app.support.ConfigPrefs;

import app.prefs.KeyValueStore;

import player.config.PlayerConfigHolder;
import player.config.PlayerConfigStore;

import app.startup.ConfigDelegateRef;
import app.startup.ConfigItemA;

import opensubtitle.OpenSubtitleController;

import app.subtitle2.SubtitleNameSearchTask;

import app.capture.LanguageNames;
import app.capture.VideoPlayerUtils;

import feedback.listener.DialogActionClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.FileBrowserUpdater;
import app.player.ui.FocusKeyboardListener;
import app.player.ui.LanguageSelectClickListener;
import app.player.ui.SearchTextWatcher;
import app.player.ui.SubtitleSheetView;
import app.player.ui.TypeFilterListener;
import app.player.ui.EditorActionListener;

import subtitle.SubtitleSheetManager;

import subtitlemenu.MenuItem;

public final class SubtitleMenuClickListener implements View.OnClickListener {
    public final SubtitleMenuAdapter adapter;
    public final MenuItem item;

    public SubtitleMenuClickListener(SubtitleMenuAdapter adapter, MenuItem item) { this.adapter = adapter; this.item = item; }

    @Override public final void onClick(View view) {
        SelectionAndResultHandler adapterController = this.adapter.subtitleController;
        if ((adapterController != null)) {
            // The controller's f$0 field is cast to the subtitle sheet, which holds the callback,
            // the subtitle controller and the enabled flag that the branches below read.
            SubtitleSheetView dialog = (SubtitleSheetView) adapterController.f$0;
            // The branch depends on the declaration order of the action enum, so reordering its
            // constants would send taps to different branches.
            int menuId = item.action.ordinal();
            if (((menuId == 1))) {
                AnalyticsTracker.getInstance().trackEvent("click_select_local_subtitle", null);
                // This is checked before anything is built, because the cast below requires the
                // callback to be a PlayerCallbackAdapter.
                if (((dialog.callback == null))) {
                    SubtitleSheetView.LOG.error("Cannot show file browser sheet: callback is null", null);
                    return;
                }

                PlayerCallbackAdapter listenerController = (PlayerCallbackAdapter) dialog.callback;
                FullScreenVideoController controller = listenerController.owner;
                // The activity comes from the controller's fragment holder and is null when there
                // is none; the sheet cannot be inflated without it.
                FragmentActivity activity = controller.fragmentHolder.getActivity();
                if (((activity == null))) {
                    FullScreenVideoController.logger.error("Cannot show file browser sheet: fragment activity is null", null);
                    return;
                }

                // The sheet is assembled here field by field. The layout is inflated into it, then
                // the mask, title bar, list containers and click handlers are assigned, and only
                // after that is the subtitle controller attached and loading started.
                SubtitleFileBrowserSheetView sheetView = new SubtitleFileBrowserSheetView(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                sheetView.animationView = inflater.inflate(R.layout.th_view_subtitle_file_browser_sheet, sheetView);
                sheetView.sheetView = sheetView.animationView.findViewById(R.id.ll_file_browser_content);
                View mask = sheetView.animationView.findViewById(R.id.file_browser_mask);
                mask.setOnClickListener(new ViewClickListener(sheetView, 4));
                sheetView.dragHandle = sheetView.animationView.findViewById(R.id.drag_handle);
                BottomSheetTitleBar titleBar = (BottomSheetTitleBar) sheetView.animationView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
                sheetView.titleBar = titleBar;
                // The title bar may be absent from the layout, so its title and back handler are
                // set only when it is found.
                if (((titleBar != null))) {
                    titleBar.setTitle(R.string.subtitle_select_file);
                    sheetView.titleBar.setOnBackClickListener(new FragmentCallbacks(sheetView));
                }

                sheetView.fileListContainer = (ViewGroup) sheetView.animationView.findViewById(R.id.data_view);
                sheetView.emptyViewContainer = (ViewGroup) sheetView.animationView.findViewById(R.id.empty_view);
                sheetView.viewData = (ViewGroup) sheetView.animationView.findViewById(R.id.loading_view);
                sheetView.folderNameTextView = (TextView) sheetView.animationView.findViewById(R.id.tv_current_path);
                sheetView.rootFilesLayout = (LinearLayout) sheetView.animationView.findViewById(R.id.ll_up_one_level);
                sheetView.currentDirFilesLayout = (LinearLayout) sheetView.animationView.findViewById(R.id.ll_folder_title);
                sheetView.bottomButtonsLayout = (LinearLayout) sheetView.animationView.findViewById(R.id.ll_manually_select);
                sheetView.fileListView = (ThinkRecyclerView) sheetView.animationView.findViewById(R.id.rv_file_list);
                sheetView.fileListView.setLayoutManager(new LinearLayoutManager(activity));
                // The file adapter is given a holder that wraps this sheet. The same adapter is
                // stored as the sheet's selectionCallback and is also set on the list.
                sheetView.selectionCallback = new SubtitleFileAdapter(new TargetHolder(sheetView));
                sheetView.fileListView.setAdapter(sheetView.selectionCallback);
                // The empty view and the two clickable layouts are each optional in the layout,
                // and each is wired only when it is present.
                if (((sheetView.emptyViewContainer != null))) {
                    sheetView.fileListView.setEmptyView(sheetView.emptyViewContainer);
                }

                if (((sheetView.rootFilesLayout != null))) {
                    sheetView.rootFilesLayout.setOnClickListener(new ClickHandler(sheetView, 1));
                }

                if (((sheetView.bottomButtonsLayout != null))) {
                    sheetView.bottomButtonsLayout.setOnClickListener(new ActionClickListener(sheetView, 2));
                }

                sheetView.activity = activity;
                PlayerUiCallback playerController = controller.callback;
                // Without a player UI callback this step is skipped and no controller is attached
                // here, so the initialization below takes its error path.
                if (((playerController != null))) {
                    SubtitleController subtitleController = playerController.owner.subtitleController;
                    if (((subtitleController == null))) {
                        FullScreenVideoController.logger.error("SubtitleController is null", null);
                        // Returning here leaves the sheet built but never shown.
                        return;
                    }

                    sheetView.setSubtitleController(subtitleController);
                }

                // The presenter listener wraps the same player callback adapter that was used
                // above to reach the full-screen controller.
                sheetView.setFileBrowserSheetCallback(new PresenterListener(listenerController));
                SubtitleController ctrl = sheetView.subtitleController;
                if (((ctrl == null))) {
                    SubtitleFileBrowserSheetView.log.error("Cannot initialize: SubtitleController is null", null);
                } else {
                    // The loading view is shown first. Then either all subtitles are loaded
                    // directly, or a background search by video name starts.
                    sheetView.showLoading();
                    SubtitleController current = sheetView.subtitleController;
                    if (((current != null))) {
                        String videoPath = current.videoPath;
                        // With no known video path there is no name to match against, so all
                        // subtitles are loaded.
                        if (((videoPath == null)) || videoPath.isEmpty()) {
                            sheetView.loadSubtitles();
                        } else {
                            // file name without its extension
                            String videoName = new File(videoPath).getName();
                            // 46 is the '.' character. For example, "clip.en.mkv" becomes
                            // "clip.en", and requiring an index greater than 0 keeps a name like
                            // ".srt" whole.
                            int lastDotIndex = videoName.lastIndexOf(46);
                            if (((lastDotIndex > 0))) {
                                videoName = videoName.substring(0, lastDotIndex);
                            }

                            // A path such as "/" yields an empty name, which falls back to loading
                            // everything.
                            if (TextUtils.isEmpty(videoName)) {
                                sheetView.loadSubtitles();
                            } else {
                                SubtitleController controller2 = sheetView.subtitleController;
                                FileBrowserUpdater sheet = new FileBrowserUpdater(sheetView);
                                SubtitleManager repository = controller2.repository;
                                // The search by name runs on the normal-priority pool, off the UI
                                // thread, with an updater built around the sheet.
                                SubtitleNameSearchTask task = new SubtitleNameSearchTask(repository, videoName, sheet, 1);
                                ThreadPools.normalPriorityExecutor.execute(task);
                            }
                        }
                    }
                }

                // The sheet manager obtained for this activity displays the finished sheet.
                SubtitleSheetManager manager = SubtitleSheetManager.getInstance(activity);
                manager.showSheet(sheetView);
            } else {
                if (((menuId == 2))) {
                    AnalyticsTracker.getInstance().trackEvent("click_select_online_subtitle", null);
                    // With no callback, tapping this row only records the analytics event.
                    if (((dialog.callback != null))) {
                        PlayerCallbackAdapter callback = (PlayerCallbackAdapter) dialog.callback;
                        FullScreenVideoController controller = callback.owner;
                        Uri videoUri = null;
                        PlayerUiCallback controller3 = controller.callback;
                        Context context = controller.context;
                        int currentIndex;
                        // The current video's URI is taken from the player's cursor only when the
                        // index is non-negative and below the cursor's row count; for example,
                        // index 3 needs a count of at least 4. Otherwise videoUri stays null and
                        // is passed on as null.
                        if ((((controller3 != null)) && (((currentIndex = controller3.getCurrentIndex()) >= 0)) && ((controller.callback.getCursor() != null)) && ((controller.callback.getCursor().getCount() > currentIndex)))) {
                            videoUri = VideoPlayerUtils.createVideoItem(controller.callback.getCursor(), currentIndex).uri;
                        }

                        OnlineSearchSheetView onlineSearchSheet = new OnlineSearchSheetView(context);
                        // Initial sheet state: language "en", query "all", a saved soft-input mode
                        // of -1 and zero keyboard height. bottomPadding is then overwritten with
                        // the content view's own bottom padding when that view exists.
                        onlineSearchSheet.currentLanguage = "en";
                        onlineSearchSheet.searchQuery = "all";
                        onlineSearchSheet.savedSoftInputMode = -1;
                        onlineSearchSheet.keyboardHeight = 0;
                        onlineSearchSheet.bottomPadding = 0;
                        LayoutInflater inflater = LayoutInflater.from(context);
                        onlineSearchSheet.contentView = inflater.inflate(R.layout.th_view_subtitle_online_search_sheet, onlineSearchSheet);
                        onlineSearchSheet.sheetView = onlineSearchSheet.contentView.findViewById(R.id.ll_subtitle_content);
                        if (((onlineSearchSheet.sheetView != null))) {
                            onlineSearchSheet.bottomPadding = onlineSearchSheet.sheetView.getPaddingBottom();
                        }

                        onlineSearchSheet.dragHandle = onlineSearchSheet.contentView.findViewById(R.id.drag_handle);
                        View mask = onlineSearchSheet.contentView.findViewById(R.id.subtitle_mask);
                        mask.setOnClickListener(new ActionClickListener2(onlineSearchSheet, 2));
                        View titleBarView = onlineSearchSheet.contentView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
                        BottomSheetTitleBar titleBar = (BottomSheetTitleBar) titleBarView;
                        if (((titleBar != null))) {
                            titleBar.setTitle(R.string.subtitle_online);
                            titleBar.setOnBackClickListener(new com.applovin.impl.sdk.ad.k_2(onlineSearchSheet));
                        }

                        TextView websiteText = (TextView) onlineSearchSheet.contentView.findViewById(R.id.tv_website);
                        websiteText.setText("opensubtitles.org");
                        View languageLayout = (ViewGroup) onlineSearchSheet.contentView.findViewById(R.id.ll_select_language);
                        onlineSearchSheet.languageLabel = (TextView) onlineSearchSheet.contentView.findViewById(R.id.tv_language);
                        onlineSearchSheet.searchEditText = (EditText) onlineSearchSheet.contentView.findViewById(R.id.et_search);
                        onlineSearchSheet.clearIcon = (ImageView) onlineSearchSheet.contentView.findViewById(R.id.ic_clear);
                        Button searchButton = (Button) onlineSearchSheet.contentView.findViewById(R.id.btn_search);
                        RadioGroup typeRadioGroup = (RadioGroup) onlineSearchSheet.contentView.findViewById(R.id.rg_type);
                        KeyValueStore prefs = PlayerConfigStore.configPrefs;
                        // The last search language is stored under "subtitle_search_language",
                        // with "en" returned when nothing is stored. The fallback below therefore
                        // runs only for a stored empty value, and its result is written back.
                        String lastLanguage = prefs.getString(context, "subtitle_search_language", "en");
                        if (TextUtils.isEmpty(lastLanguage)) {
                            // falls back to the app language, then to English
                            ConfigDelegateRef configDelegate = PlayerConfigHolder.configs.decoderConfig;
                            // When decoderConfig is null, lastLanguage stays empty and becomes
                            // "en".
                            if (configDelegate != null) {
                                Context configContext = configDelegate.delegate.appContext;
                                lastLanguage = ConfigPrefs.prefs.getString(configContext, "language", null);
                            }

                            if (TextUtils.isEmpty(lastLanguage)) {
                                lastLanguage = "en";
                            }

                            prefs.putString(context, "subtitle_search_language", lastLanguage);
                        }

                        // The sheet receives both the language code and its display name.
                        String langName = LanguageNames.getLanguageDisplayName(lastLanguage);
                        onlineSearchSheet.setLanguage(lastLanguage, langName);
                        languageLayout.setOnClickListener(new LanguageSelectClickListener(onlineSearchSheet));
                        typeRadioGroup.setOnCheckedChangeListener(new TypeFilterListener(onlineSearchSheet));
                        searchButton.setOnClickListener(new DialogActionClickListener(onlineSearchSheet, 3));
                        onlineSearchSheet.searchEditText.setOnEditorActionListener(new EditorActionListener(onlineSearchSheet));
                        onlineSearchSheet.searchEditText.setOnFocusChangeListener(new FocusKeyboardListener(onlineSearchSheet));
                        if (((onlineSearchSheet.clearIcon != null))) {
                            onlineSearchSheet.clearIcon.setOnClickListener(new ActivityClickListener(onlineSearchSheet, 1));
                        }

                        // The text watcher is attached only when both the field and the clear icon
                        // exist, and the icon starts hidden (GONE).
                        if (((onlineSearchSheet.searchEditText != null)) && ((onlineSearchSheet.clearIcon != null))) {
                            onlineSearchSheet.searchEditText.addTextChangedListener(new SearchTextWatcher(onlineSearchSheet));
                            onlineSearchSheet.clearIcon.setVisibility(8);
                        }

                        onlineSearchSheet.context = context;
                        // videoUri may be null here when the cursor check above failed.
                        onlineSearchSheet.setVideoPath(videoUri);
                        ConfigItemA configItem = PlayerConfigHolder.configs.sourceConfig;
                        // A new controller is built from the shared source config each time this
                        // sheet opens. The listener ties it to the player callback and to this
                        // sheet.
                        OpenSubtitleController configHolder = new OpenSubtitleController(configItem);
                        onlineSearchSheet.setOnlineSearchSheetCallback(new ViewHolderListener(callback, onlineSearchSheet, configHolder));
                        SubtitleSheetManager manager = SubtitleSheetManager.getInstance(context);
                        manager.showSheet(onlineSearchSheet);
                    }
                } else {
                    if (((menuId == 3))) {
                        AnalyticsTracker.getInstance().trackEvent("click_subtitle_sync", null);
                        SubtitleController subtitleController = dialog.subtitleController;
                        // Both the controller and the sheet callback must be present before the
                        // sync request is made, and the request reports back through a callback
                        // built on this sheet.
                        if (((subtitleController == null))) {
                            SubtitleSheetView.LOG.error("Cannot show sync dialog: subtitle controller is null", null);
                            return;
                        }

                        if (((dialog.callback == null))) {
                            SubtitleSheetView.LOG.error("Cannot show sync dialog: callback is null", null);
                            return;
                        }

                        subtitleController.requestSyncOffset(new AdLoadCallback(dialog));
                    } else {
                        if (((menuId == 4))) {
                            AnalyticsTracker.getInstance().trackEvent("click_subtitle_style", null);
                            SubtitleController subtitleController = dialog.subtitleController;
                            // The same two checks guard the style request, which also reports back
                            // through a callback built on this sheet.
                            if (((subtitleController == null))) {
                                SubtitleSheetView.LOG.error("Cannot show style sheet: subtitle controller is null", null);
                                return;
                            }

                            if (((dialog.callback == null))) {
                                SubtitleSheetView.LOG.error("Cannot show style sheet: callback is null", null);
                                return;
                            }

                            subtitleController.requestSettings(new SubtitleStyleCallback(dialog));
                        } else {
                            if (((menuId == 0))) {
                                SubtitleController subtitleController = dialog.subtitleController;
                                if (((subtitleController != null))) {
                                    // The new state is the inverse of the sheet's own flag, not of
                                    // the controller's enabled field. The controller's value is
                                    // only passed along as oldEnabled.
                                    boolean newEnabled = !dialog.subtitleEnabled;
                                    String currentVideoPath = subtitleController.videoPath;
                                    // Without a video path nothing is stored, but the sheet flag
                                    // and menu below still flip.
                                    if (((currentVideoPath == null)) || currentVideoPath.isEmpty()) {
                                        SubtitleController.LOG.error("Cannot set subtitle enabled: current video path is null or empty", null);
                                    } else {
                                        boolean oldEnabled = subtitleController.enabled;
                                        SubtitleManager repository = subtitleController.repository;
                                        String videoPath = subtitleController.videoPath;
                                        SubtitleEnabledCallback callback = new SubtitleEnabledCallback(subtitleController, newEnabled, oldEnabled);

                                        String path = videoPath;
                                        UpdateSubtitleEnabledTask task = new UpdateSubtitleEnabledTask(repository, path, newEnabled, callback);
                                        // The stored setting is updated on the normal-priority
                                        // pool. The callback receives both states; turning
                                        // subtitles on from off passes true and false.
                                        ThreadPools.normalPriorityExecutor.execute(task);
                                    }

                                    // The flag and the menu update immediately, before the
                                    // background task finishes.
                                    dialog.subtitleEnabled = newEnabled;
                                    dialog.refreshMenu();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
