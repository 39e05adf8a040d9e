/*
 * A callback whose target is typed only as KeyEvent.Callback and cast per method. The title-bar
 * click shows a file-details dialog for the player's current download task. A fragment result
 * loads a fixed login page into a WebView when the result reports ok. An instance is usable only
 * for the callback whose expected type its target has.
 */
package app.download;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.download.ui.FileDetailsDialogFragment;
import app.download.ui.WebBrowserFragment;
import app.log.Logger2;

public final class DialogResultCallback implements titlebar.TitleBarClickCallback, FragmentResultListener {
   public final KeyEvent.Callback target;
   public DialogResultCallback(KeyEvent.Callback target) {
      this.target = target;
   }
   @Override
   public void onClick(View view) {
      Logger2 logger = DownloadTaskVideoPlayerActivity.LOG;
      DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity)this.target;
      activity.dispatchUiRefresh();
      DownloadTaskData currentTaskData = activity.getCurrentTaskData();
      if(currentTaskData == null) {
         return;
      } else {
         Lifecycle lifecycle = activity.getLifecycle();
         // The dialog is added only while the activity is STARTED or RESUMED. In any earlier
         // state, or after the activity is stopped, the click does nothing.
         if(lifecycle.getCurrentState() != Lifecycle.State.STARTED
                 && activity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
         } else {
            FileDetailsDialogFragment newInstance = FileDetailsDialogFragment.newInstance(currentTaskData);
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(newInstance, "FileDetailsDialogFragment");
            transaction.commit();
            return;
         }
      }
   }
   @Override
   public void onFragmentResult(String requestKey, Bundle bundle) {
      WebBrowserFragment.LOG.getClass();
      // getBoolean defaults to false, so a bundle without "ok" loads nothing.
      if(bundle.getBoolean("ok")) {
         ((WebView)this.target).loadUrl("https://twitter.com/i/flow/login");
      }
   }
}
