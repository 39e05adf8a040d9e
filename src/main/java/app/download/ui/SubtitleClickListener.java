/*
 * Type 0 opens a delete confirmation for a downloading task from its more sheet. Before the dialog
 * is shown, it registers a result listener on the parent list's child manager. Any other type
 * starts downloading the selected subtitle on a new thread. It first checks that there is a
 * selected item, a subtitle controller and a video URI, then clears every sheet on the sheet
 * manager's stack.
 */
package app.download.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Stack;

import app.server.TaskRunnable;
import app.subtitle.SubtitleSearchItem;
import subtitle.SubtitleSheetManager;
import app.subtitle3.SubtitleSearchResultAdapter;
import analytics.AnalyticsTracker;
import app.ui.dialog.DeleteTaskDialog;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SubtitleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SubtitleClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubtitleSearchItem subtitleSearchItem;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadingListFragment.DownloadingMoreDialogFragment downloadingMoreDialogFragment = (DownloadingListFragment.DownloadingMoreDialogFragment) obj;
                // The parent is cast to DownloadingListFragment. The listener and the dialog both
                // go through that fragment.
                DownloadingListFragment downloadingListFragment = (DownloadingListFragment) downloadingMoreDialogFragment.getParentFragment();
                AnalyticsTracker.getInstance().trackEvent("click_downloading_to_delete", null);
                DeleteTaskDialog newInstance = DeleteTaskDialog.newInstance(downloadingMoreDialogFragment.requireContext());
                // The listener is registered before the dialog is shown, so a result under
                // "request_key_delete_download_task" is not missed. Its lifecycle owner is the
                // more sheet, so FragmentManager drops the listener once that sheet is destroyed.
                downloadingListFragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", downloadingMoreDialogFragment, new DeleteConfirmResultListener(downloadingMoreDialogFragment, downloadingListFragment));
                downloadingListFragment.showDialog(newInstance, "DeleteDownloadingTaskDialogFragment");
                return;
            default:
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) obj;
                SubtitleSearchResultAdapter subtitleSearchResultAdapter = subtitleSearchResultSheetView.resultAdapter;
                // A null adapter ends the click without a toast.
                if (subtitleSearchResultAdapter != null) {
                    ArrayList arrayList = subtitleSearchResultAdapter.items;
                    int i2 = subtitleSearchResultAdapter.selectedPosition;
                    // A selected position below 0 or at or past the list size gives no item.
                    // Example: with 5 items, position 5 or -1 leads to the "no subtitles found"
                    // toast.
                    if (i2 >= 0 && i2 < arrayList.size()) {
                        subtitleSearchItem = (SubtitleSearchItem) arrayList.get(subtitleSearchResultAdapter.selectedPosition);
                    } else {
                        subtitleSearchItem = null;
                    }
                    if (subtitleSearchItem != null) {
                        // The checks run in order: item, then controller, then video URI. The
                        // first one that fails shows its own short toast and stops the click.
                        if (subtitleSearchResultSheetView.openSubtitleController != null) {
                            if (subtitleSearchResultSheetView.videoUri != null) {
                                Toast.makeText(subtitleSearchResultSheetView.getContext(), subtitleSearchResultSheetView.getContext().getString(R.string.subtitle_download_start), 0).show();
                                SubtitleSheetManager sheetManager = SubtitleSheetManager.getInstance(subtitleSearchResultSheetView.getContext());
                                Stack<SubtitleSheetManager.SheetEntry> sheetStack = sheetManager.sheetStack;
                                // Hide and detach every sheet still on the stack
                                if (sheetManager.contentTopLayer != null) {
                                    // Popping until the stack is empty leaves the manager with no
                                    // sheets. When contentTopLayer is null, the stack is left
                                    // untouched.
                                    while (!sheetStack.isEmpty()) {
                                        SubtitleSheetManager.SheetEntry entry = sheetStack.pop();
                                        ((SubtitleSheetManager.SubtitleSheetView) entry.view).hide();
                                        View sheetView = entry.view;
                                        sheetView.clearAnimation();
                                        ViewGroup parent = (ViewGroup) sheetView.getParent();
                                        // A view that is already detached has no parent and is
                                        // skipped.
                                        if (parent != null) {
                                            parent.removeView(sheetView);
                                        }
                                    }
                                }
                                // The button is disabled before the thread starts, so more taps
                                // cannot start another download. It is not re-enabled in this
                                // method.
                                subtitleSearchResultSheetView.downloadButton.setEnabled(false);
                                // The download work runs on a new thread rather than the UI
                                // thread.
                                new Thread(new TaskRunnable(5, subtitleSearchResultSheetView, subtitleSearchItem)).start();
                                return;
                            }
                            Toast.makeText(subtitleSearchResultSheetView.getContext(), subtitleSearchResultSheetView.getContext().getString(R.string.video_path_empty), 0).show();
                            return;
                        }
                        Toast.makeText(subtitleSearchResultSheetView.getContext(), subtitleSearchResultSheetView.getContext().getString(R.string.opensubtitle_controller_not_initialized), 0).show();
                        return;
                    }
                    Toast.makeText(subtitleSearchResultSheetView.getContext(), subtitleSearchResultSheetView.getContext().getString(R.string.no_subtitles_found), 0).show();
                    return;
                }
                return;
        }
    }
}
