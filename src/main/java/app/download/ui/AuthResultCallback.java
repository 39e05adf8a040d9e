/*
 * Handles the result of a Google sign-in request made for the cloud drive screen. A token goes
 * straight to the fragment's presenter. An auth error that carries a recovery intent, raw or
 * wrapped, produces a short toast. Any other error reaches the fragment as onDownloadStarted.
 */
package app.download.ui;

import android.widget.Toast;

import com.google.android.gms.auth.UserRecoverableAuthException;

import app.auth.AuthWrapperException;
import app.network.GoogleSignInHelper;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class AuthResultCallback implements GoogleSignInHelper.SignInCallback {
   public final CloudDriveFragment fragment;

   public AuthResultCallback(CloudDriveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSuccess(GoogleSignInHelper.AuthToken token) {
      this.fragment.presenterDelegate.getPresenter().showPlayerTrack(token);
   }

   @Override
   public final void onError(Exception exception) {
      CloudDriveFragment fragment = this.fragment;
      boolean wrapped = exception instanceof AuthWrapperException;
      // The intent comes from the wrapped exception when there is one, so both forms reach the
      // same null check.
      if (wrapped || exception instanceof UserRecoverableAuthException) {
         Object intent;
         if (wrapped) {
            intent = ((UserRecoverableAuthException)((AuthWrapperException)exception).getWrappedException()).getIntent();
         } else {
            intent = ((UserRecoverableAuthException)exception).getIntent();
         }

         // A recoverable error without an intent ends here, with no toast and no fallback call.
         if (intent == null) {
            return;
         }

         Toast.makeText(fragment.getContext(), R.string.toast_google_play_framework_error, 0).show();
      } else {
         fragment.onDownloadStarted();
      }
   }
}
