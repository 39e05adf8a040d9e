/*
 * Positive-button handler for the version-code dialog. It parses the typed text as an integer,
 * stores it under "FreshInstallVersionCode", reloads MiscInfoActivity's info items and closes the
 * dialog. Empty or non-numeric input shakes the field and leaves the dialog open; this works
 * because DialogShowListener sets this listener on the button view directly.
 */
package app.dispatch;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.support.ConfigPrefs;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.MiscInfoActivity;

import java.util.Objects;

import logging.LogFormat;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class VersionCodeClickListener implements View.OnClickListener {
   public final MiscInfoActivity.UpdateVersionCodeDialogFragment listener;
   public final MaterialEditText nameInput;
   public final AlertDialog dialog;
   public VersionCodeClickListener(AlertDialog dialog, MaterialEditText nameInput, MiscInfoActivity.UpdateVersionCodeDialogFragment listener) {
      this.listener = listener;
      this.nameInput = nameInput;
      this.dialog = dialog;
   }
   @Override
   public final void onClick(View view) {
      // requireNonNull throws only if there is no Editable at all. Empty text passes and is caught
      // by the check below.
      String name = Objects.requireNonNull(this.nameInput.getText()).toString();
      if(TextUtils.isEmpty(name)) {
         this.nameInput.startAnimation(AnimationUtils.loadAnimation(this.listener.getActivity(), R.anim.th_shake));
         return;
      } else {
         LogFormat.logConcat("version code: ", name, MiscInfoActivity.logger);
         try {
            // parseInt rejects decimals, stray characters and values outside int range, so "12a"
            // and "3000000000" both end in the catch. A leading sign such as "-5" is accepted.
            int versionCode = Integer.parseInt(name);
            FragmentActivity fragmentActivity = this.listener.getActivity();
            ConfigPrefs.prefs.setInt(fragmentActivity, versionCode, "FreshInstallVersionCode");
            MiscInfoActivity activity = (MiscInfoActivity)this.listener.getActivity();
            activity.loadInfoItems();
            // Dismissal comes only after the value is saved and the list reloaded.
            this.dialog.dismiss();
         } catch (NumberFormatException numberFormatException) {
            this.nameInput.startAnimation(AnimationUtils.loadAnimation(this.listener.getActivity(), R.anim.th_shake));
            return;
         }
      }
   }
}
