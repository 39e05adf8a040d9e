/*
 * The method that is called decides the role and the cast. onSettingsLoaded pushes loaded subtitle
 * settings into the topmost subtitle sheet and into a FullScreenVideoController's highlight.
 * onActivityResult passes an open_url result from a DownloadedAlbumListFragment on to its host
 * activity. get() formats a receive message for an AdResponse target.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.log.Logger2;
import app.player.ui.SubtitleSheetView;
import app.subtitle2.SubtitleSettingsListener;
import app.videoplayer.FullScreenVideoController;
import result.ResultListener;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;
import io.bidmachine.AdResponse;
import logging.LazyMessage;
import subtitle.SubtitleSheetManager;

// DownloadedAlbumListFragment FullScreenVideoController 
public final class SubtitleSelectListener implements ResultListener, LazyMessage, SubtitleSettingsListener {

    public final Object target;

    public SubtitleSelectListener(Object target) {
        this.target=target;
    }

    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo info) {
        final FullScreenVideoController f=(FullScreenVideoController) this.target;
        Logger2 logger = FullScreenVideoController.logger;

        // Determine if subtitle is available
        boolean hasSubtitle=false;
        if (info != null) {
            String subtitlePath = info.subtitlePath;
            // An empty path counts as no subtitle, the same as null info or a null path.
            hasSubtitle = subtitlePath != null && !subtitlePath.isEmpty();
        }
        
        // Update SubtitleSheetView state
        SubtitleSheetView subtitleSheetView = SubtitleSheetManager.getInstance(f.context).getTopSheetView();
        // With no sheet on top the sheet update is skipped, but the highlight below is still
        // refreshed.
        if (subtitleSheetView != null) {
            if (hasSubtitle) {
                subtitleSheetView.setSubtitle(info.subtitlePath, info.enabled);
                logger.debug("Loaded subtitle for sheet: " + info.subtitlePath + ", enabled: " + info.enabled);
            } else {
                subtitleSheetView.setSubtitle(null, false);
                logger.debug("No subtitle found for current video");
            }
        }
        
        // Update subtitle highlight
        boolean subtitleEnabled = (info != null && info.enabled);
        // The highlight is on only when a path exists and the settings say enabled; for example, a
        // valid path with enabled false turns it off.
        f.updateSubtitleHighlight(hasSubtitle && subtitleEnabled);
    }

    @Override
    public void onActivityResult(Object result) {
        final DownloadedAlbumListFragment t=(DownloadedAlbumListFragment) this.target;

        ActivityResult res = (ActivityResult) result;
        Logger2 logger = DownloadedAlbumListFragment.LOG;
        t.getClass();
        if (res.getResultCode() == Activity.RESULT_OK) {
            Intent data = res.getData();
            Activity activity = t.getActivity();
            String s;
            // In MainActivity the url opens in the browser. In VaultActivity the url is returned
            // as that activity's own RESULT_OK result under the same open_url key, and the
            // activity finishes. Any other host, missing data or a missing extra does nothing.
            if (data != null && activity instanceof MainActivity) {
                s = data.getStringExtra("open_url");
                if (s != null) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.openBrowserUrl(s, false, false);
                }
            } else if (data != null && activity instanceof VaultActivity) {
                s = data.getStringExtra("open_url");
                if (s != null) {
                    Intent intent = new Intent();
                    intent.putExtra("open_url", s);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public Object get() {
        AdResponse response=(AdResponse) this.target;

        // String.format calls toString on the response, so the message text comes from the
        // AdResponse's own toString, or reads "null" for a null target.
        return String.format("receive - %s", response);
    }

}
