/*
 * Runs one of four UI or callback actions chosen by kind, with target cast to a type that depends
 * on the kind. Kind 0 reads the clipboard, and if the first item's text matches a web URL pattern,
 * shows it as the keyword in the edit-URL activity's history adapter. Kind 1 syncs the video state
 * and schedules hiding of the full-screen controls. Kind 2 refreshes the cast device list from the
 * scanner. Any other kind reports that loading finished to an ad holder's callback.
 */
package app.task3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Patterns;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

import app.ads.listener.AdLoadCallback;
import app.ads.loader.AdLoadHolder;
import app.capture.CastDeviceDetectManager;
import app.norritro.ui.EditUrlListAdapter;
import app.log.Logger2;
import app.ui.callback2.CategoryView;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The argument order is owner then op, the reverse of the field order. owner must match the
     * type that run() casts it to for that op.
     */
    public DispatchRunnable(Object owner, int op) {
        this.kind = op;
        this.target = owner;
    }

    @Override
    public final void run() {
        int action = this.kind;
        Object host = this.target;
        switch (action) {
            case 0: {
                CategoryView view = (CategoryView) host;
                Logger2 lpg = WebBrowserEditUrlPresenter.LOG;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE. getSystemService can
                // return null, which is why the result is checked.
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService("clipboard");
                if (clipboard != null) {
                    ClipData data = clipboard.getPrimaryClip();
                    if (data != null && data.getItemCount() > 0) {
                        CharSequence text = data.getItemAt(0).getText();
                        // Only a clipboard text that looks like a web address is offered to the URL list
                        if (text != null && Patterns.WEB_URL.matcher(text.toString().toLowerCase()).matches()) {
                            // Matching uses a lowercased copy, but the keyword keeps the clipboard
                            // text in its original case.
                            String textString = text.toString();
                            // The view is cast to the activity, so kind 0 works only when the
                            // CategoryView is a WebBrowserEditUrlActivity.
                            EditUrlListAdapter adapter = ((WebBrowserEditUrlActivity) view).historyAdapter;
                            if (adapter != null) {
                                // The adapter is unhidden before the keyword is set, so the
                                // filtered list is visible.
                                adapter.hidden = false;
                                adapter.setKeyword(textString);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                VideoBottomBarView.ProgressCallback cb1 = ((VideoBottomBarView) host).progressCallback;
                if (cb1 != null) {
                    // Requires the progress callback to be the full-screen controller's
                    // BottomBarCallback, whose outer field leads back to the controller.
                    FullScreenVideoController controller = ((FullScreenVideoController.BottomBarCallback) cb1).outer;
                    PlayerUiCallback pcb = controller.callback;
                    if (pcb != null) {
                        pcb.owner.syncCurrentVideoState();
                    }
                    // Runs even when no player callback is set, so every kind 1 call schedules the
                    // controls to hide.
                    controller.scheduleHideControls();
                }
                return;
            }
            case 2: {
                CastDeviceDetectManager manager = (CastDeviceDetectManager) host;
                List nearby = manager.scanner.devices;
                // Passes the scanner's current devices list object itself; no copy is made here.
                manager.updateDevices(nearby);
                return;
            }
            default: {
                AdLoadHolder wrap = (AdLoadHolder) host;
                AdLoadCallback callback = wrap.callback;
                if (callback != null) {
                    callback.onLoadFinished(wrap);
                }
                return;
            }
        }
    }
}
