package feedback.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class OpenImageClickListener implements View.OnClickListener {
    public final AdvancedFeedbackActivity.ImageAdapter adapter;
    public final Uri uri;

    public OpenImageClickListener(AdvancedFeedbackActivity.ImageAdapter imageAdapter, Uri uri) {
        this.adapter = imageAdapter;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        // If no installed app can view images, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        this.adapter.activity.startActivity(new Intent("android.intent.action.VIEW").addCategory("android.intent.category.DEFAULT").setDataAndType(this.uri, "image/*").addFlags(1));
    }
}
