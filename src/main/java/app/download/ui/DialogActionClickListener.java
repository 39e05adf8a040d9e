/*
 * One click listener for four screens, where type decides how target is cast. Type 0 opens a
 * downloading task's directory in the browser, type 1 picks the second sort option, type 2 copies
 * a fix text to the clipboard, and any other type closes a subtitle result sheet. If type and
 * target do not match, the cast throws.
 */
package app.download.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.ui2.SortPopupWindow;
import app.ui2.SortTypeListener;

import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.activity.MainActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadingListFragment.DownloadingMoreDialogFragment downloadingMoreDialogFragment = (DownloadingListFragment.DownloadingMoreDialogFragment) obj;
                FragmentActivity activity = downloadingMoreDialogFragment.getActivity();
                // Only a MainActivity can open the browser. With any other activity the click does
                // nothing and the sheet stays open.
                if (activity instanceof MainActivity) {
                    AnalyticsTracker.getInstance().trackEvent("click_downloading_to_go_browser", null);
                    ((MainActivity) activity).openBrowserUrl(downloadingMoreDialogFragment.downloadTask.directory, false, false);
                    // The sheet is dismissed only after navigation has been requested.
                    downloadingMoreDialogFragment.dismiss();
                    return;
                }
                return;
            case 1:
                SortPopupWindow sortPopupWindow = (SortPopupWindow) obj;
                // The second option's text and tick are passed first, then the first option's. The
                // label read next is the second option's text.
                sortPopupWindow.highlightOption(sortPopupWindow.sortTextTwo, sortPopupWindow.tickTwo, sortPopupWindow.sortTextOne, sortPopupWindow.tickOne);
                String charSequence = sortPopupWindow.sortTextTwo.getText().toString();
                SortTypeListener sortTypeListener = sortPopupWindow.listener;
                if (sortTypeListener != null) {
                    // Sort type 1 is sent with the label shown on the second option. A null
                    // listener skips the callback, but the popup is still dismissed.
                    sortTypeListener.applySort(1, charSequence);
                }
                sortPopupWindow.dismiss();
                return;
            case 2:
                CastSolutionActivity castSolutionActivity = (CastSolutionActivity) obj;
                String solution = castSolutionActivity.getString(R.string.flag_solution);
                ((ClipboardManager) castSolutionActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", solution));
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(castSolutionActivity, R.string.copy_success, 1).show();
                return;
            default:
                SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) obj;
                SubtitleSearchResultSheetView.SearchResultSheetCallback searchResultSheetCallback = subtitleSearchResultSheetView.resultCallback;
                // The sheet is only dismissed. No result callback runs.
                subtitleSearchResultSheetView.dismiss();
                return;
        }
    }
}
