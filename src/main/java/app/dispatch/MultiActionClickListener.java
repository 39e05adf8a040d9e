/*
 * Click listener whose kind, fixed at construction, picks one of five actions; target must have
 * the type that action casts to. The actions are: saving a fake country code from the developer
 * dialog, opening a create-folder dialog in the cloud drive, closing a photo viewer after
 * dismissing a progress dialog, opening a sleep-timer sheet from the video bottom bar, and the
 * video bar's play-previous button. Each action reads its state from target and touches nothing
 * shared except the config prefs and AppUtils.fakeRegion used by kind 0.
 */
package app.dispatch;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.download.ui.HistoryEntryListener;
import app.download.ui.CloudDriveFragment;

import app.ui.dialog.CreateFolderDialog;
import app.ui.dialog.ChangeAlbumProgressDialog;
import app.util.AppUtils;
import app.log.Logger2;
import app.support.ConfigPrefs;
import fragment.DelegatingFragment;
import app.videoplayer.VideoBottomBar;
import app.videoplayer.PlayerPositionProvider;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;
import app.player.settings.VideoPlayerController;
import app.player.ui.SleepTimerSheet;
import app.prefs.KeyValueStore;
import ui.SelectionDialogController;

import java.util.Iterator;
import java.util.Objects;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class MultiActionClickListener implements View.OnClickListener {
    public MultiActionClickListener(Object t, int i) {
        this.kind = i;
        this.target = t;
    }

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DeveloperActivity.CountryCodeDialog tmp2 = (DeveloperActivity.CountryCodeDialog) target;
                FragmentActivity tmp3 = tmp2.getActivity();
                Editable text = tmp2.countryCodeEditText.getText();
                // A null Editable throws NullPointerException here rather than being treated as
                // empty.
                Objects.requireNonNull(text);
                String tmp5 = text.toString();
                // Empty input makes the field shake and keeps the dialog open.
                if (TextUtils.isEmpty(tmp5)) {
                    Animation tmp7 = AnimationUtils.loadAnimation(tmp3, R.anim.th_shake);
                    tmp2.countryCodeEditText.startAnimation(tmp7);
                } else {
                    // Input is trimmed and upper-cased, so " us " becomes "US".
                    String region = tmp5.trim().toUpperCase();
                    // The region is kept in memory in AppUtils.fakeRegion and also persisted under
                    // "FakeRegion". commit writes it out before the restart prompt.
                    AppUtils.fakeRegion = region;
                    KeyValueStore tmp9_2 = ConfigPrefs.prefs;
                    tmp9_2.putString(tmp3, "FakeRegion", region);
                    tmp9_2.commit(tmp3);
                    // The diagnostic list row is updated only when the dialog is hosted by
                    // DeveloperActivity.
                    if ((tmp3 instanceof DeveloperActivity)) {
                        Iterator tmp38 = ((DeveloperActivity) tmp3).diagnosticAdapter.items.iterator();
                        View item;
                        // find the fake region item (id 19)
                        while (true) {
                            if (!tmp38.hasNext()) {
                                item = null;
                                break;
                            }
                            item = (SelectionDialogController) tmp38.next();
                            if (item.getId() == 19) {
                                break;
                            }
                        }

                        ToggleThinkItem tmp39 = (ToggleThinkItem) item;
                        tmp39.setToggleButtonStatus(true);
                        // The row is switched on and its comment shows the saved region.
                        tmp39.setComment(region.toUpperCase());
                    }

                    tmp2.dismiss();
                    Toast.makeText(tmp3, "Please kill and restart the app.", 0).show();
                }

                break;
            }

            case 1: {
                // Kind 1 opens a cancelable CreateFolderDialog whose result goes to a
                // CreateFolderCallback bound to this fragment.
                DelegatingFragment tmp2 = ((CloudDriveFragment) target);
                Logger2 logger = CloudDriveFragment.logger;
                CreateFolderDialog tmp4 = new CreateFolderDialog();
                tmp4.setCancelable(true);
                tmp4.listener = new CreateFolderCallback(tmp2);
                tmp2.showDialog(tmp4, "CreateFolderDialogFragment");
                break;
            }

            case 2: {
                // Kind 2 dismisses the dialog first, then finishes the host photo viewer unless it
                // is already finishing.
                ChangeAlbumProgressDialog tmp2 = ((ChangeAlbumProgressDialog) target);
                tmp2.dismiss();
                if ((tmp2.getActivity() instanceof DownloadTaskPhotoViewActivity)) {
                    DownloadTaskPhotoViewActivity tmp4 = (DownloadTaskPhotoViewActivity) tmp2.getActivity();
                    if (!tmp4.isFinishing()) {
                        tmp4.finish();
                    }
                }

                break;
            }

            case 3: {
                // Kind 3 shows the sleep-timer sheet only when the listener fragment, its activity
                // and the playback info all exist; otherwise the click is ignored.
                VideoBottomBar tmp2 = (VideoBottomBar) target;
                Fragment tmp3 = tmp2.listener;
                if (tmp3 != null) {
                    FragmentActivity tmp5_2 = tmp3.getActivity();
                    if (tmp5_2 != null) {
                        VideoPlayerController tmp6_2 = tmp2.getPlaybackInfo();
                        if (tmp6_2 != null) {
                            // The sheet receives the controller, a position provider and a
                            // callback, all bound to this bottom bar, before it is shown.
                            SleepTimerSheet tmp8 = new SleepTimerSheet(tmp5_2);
                            tmp8.setSleepTimerController(tmp6_2);
                            PlayerPositionProvider tmp11 = new PlayerPositionProvider(tmp2);
                            tmp8.setVideoPlayerInfoProvider(tmp11);
                            HistoryEntryListener tmp12 = new HistoryEntryListener(tmp2);
                            tmp8.setTimerSheetCallback(tmp12);
                            tmp8.show();
                        }
                    }
                }

                break;
            }

            default: {
                // Every other kind is the play-previous button. progressCallback must be a
                // FullScreenVideoController.BottomBarCallback, or the cast fails.
                VideoBottomBarView tmp2 = (VideoBottomBarView) target;
                VideoBottomBarView.ProgressCallback tmp3_2 = tmp2.progressCallback;
                if (tmp3_2 != null) {
                    FullScreenVideoController tmp4_2 = ((FullScreenVideoController.BottomBarCallback) tmp3_2).outer;
                    PlayerUiCallback tmp6_3 = tmp4_2.callback;
                    if (tmp6_3 != null) {
                        VideoPlayerController tmp7 = tmp6_3.owner.controller;
                        if (tmp7 != null) {
                            tmp7.playPrevious();
                        }
                    }

                    // Hiding is rescheduled whenever a progress callback exists, even when no
                    // controller was found to play the previous item.
                    tmp4_2.scheduleHideControls();
                }
            }
        }
    }
}
