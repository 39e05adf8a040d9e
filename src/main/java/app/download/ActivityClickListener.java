/*
 * Title-bar click handler for two activities, chosen by kind. Kind 0 opens the video currently
 * playing in DownloadTaskVideoPlayerActivity in an external app through a chooser. Every other
 * kind shows the sort dialog of AllVideosInDeviceActivity. The external open needs both a playlist
 * and the fragment tagged "VIDEO_FRAGMENT"; if either is missing, nothing happens.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.log.Logger2;
import app.playlist.MediaList;
import app.ui.dialog.SortDialog;
import app.util.AppUtils;
import app.util.CloudFileUtils;

import java.io.File;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActivityClickListener implements titlebar.TitleBarClickCallback {
   public final int kind;
   public final ThemedBaseActivity activity;
   public ActivityClickListener(ThemedBaseActivity target, int kind) {
      this.kind = kind;
      this.activity = target;
   }
   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      ThemedBaseActivity activity = this.activity;
      switch(kind) {
         case 0:
            Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
            DownloadTaskVideoPlayerActivity activity2 = (DownloadTaskVideoPlayerActivity)activity;
            activity2.dispatchUiRefresh();
            MediaList playbackSession = activity2.getPlaylist();
            if(playbackSession == null) {
               return;
            } else {
               Uri uri = playbackSession.getUri(activity2.getCurrentVideoIndex());
               ThVideoViewActivity.VideoFragment fragment = (ThVideoViewActivity.VideoFragment)activity2.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
               if(fragment == null) {
                  return;
               } else {
                  Intent intent = new Intent("android.intent.action.VIEW");
                  String mediaType = CloudFileUtils.getMimeType(fragment.getContext(), uri);
                  if(TextUtils.isEmpty(mediaType) || mediaType.equals("*/*")) {
                     mediaType = "video/*";
                  }

                  String u = uri.toString();
                  if(u.startsWith("file://") && !uri.toString().startsWith("file:///android_asset/")) {
                     String path = uri.toString();
                     String filePath = Uri.decode(path.substring(7));
                     File file = new File(filePath);
                     uri = AppUtils.getFileUri(fragment.getContext(), file);
                  }

                  intent.setDataAndType(uri, mediaType);
                  // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                  // read the URI. It is added to the chooser intent as well.
                  intent.addFlags(1);

                  try {
                     Intent chooserIntent = Intent.createChooser(intent, fragment.getString(R.string.open_with));
                     chooserIntent.addFlags(1);
                     // Starting from the fragment routes result code 1002 back to it.
                     // playingWith3rd is set only if the chooser started without throwing.
                     fragment.startActivityForResult(chooserIntent, 1002);
                     fragment.playingWith3rd = true;
                  } catch (ActivityNotFoundException | SecurityException e) {
                     logger.error(null, e);
                     Toast.makeText(fragment.getContext(), R.string.failed_to_play_the_video, 1).show();
                  }

                  return;
               }
            }
         default:
            AllVideosInDeviceActivity activity3 = (AllVideosInDeviceActivity)activity;
            SortDialog sortDialog = SortDialog.newInstance(activity3.sortType);
            activity3.showDialogFragment(sortDialog, "SortFragment");
            return;
      }
   }
}
