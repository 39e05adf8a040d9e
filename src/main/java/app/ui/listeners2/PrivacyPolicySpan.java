/*
 * Clickable text span on the landing screen that opens the privacy policy screen when tapped. It
 * keeps ClickableSpan's default link styling, since updateDrawState is not overridden.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.PrivacyPolicyActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final LandingActivity activity;

    public PrivacyPolicySpan(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        this.activity.startActivity(new Intent(this.activity, PrivacyPolicyActivity.class));
    }
}
