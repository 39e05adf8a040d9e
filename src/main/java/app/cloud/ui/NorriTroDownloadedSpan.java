/*
 * Clickable text span that closes its task activity with RESULT_OK. The result intent carries
 * key_open_downloaded_tab set to true, which the activity's caller receives with the result.
 */
package app.cloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.drasavik.main.ui.activity.cloud.NorriTroTaskActivity;

public final class NorriTroDownloadedSpan extends ClickableSpan {

    public final NorriTroTaskActivity activity;

    public NorriTroDownloadedSpan(NorriTroTaskActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(@NonNull View view) {
        Intent intent = new Intent();
        intent.putExtra("key_open_downloaded_tab", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
