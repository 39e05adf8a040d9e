/*
 * Lazily built process singleton holding the application context and an AccountInfo helper. init
 * writes the delegate into FeedbackConfig and only then sets initialized. AccountInfo gives the
 * signed-in account's email and loads attached images with Glide.
 */
package controller;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.account.AccountController;
import app.deviceinfo.CloudAccount;

import app.startup.CommonAppDelegate;
import config.FeedbackConfig;

/**
 * Feedback set-up: the feedback screens refuse to start until init has run.
 */
public final class FeedbackController {
    private static volatile FeedbackController instance;

    public final Context context;
    public boolean initialized;
    public final AccountInfo accountInfo = new AccountInfo();

    private FeedbackController(Context context) {
        // Keeps the application context, not the one passed in, so the singleton never holds on to
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static FeedbackController get(Context context) {
        if (instance == null) {
            synchronized (FeedbackController.class) {
                if (instance == null) {
                    instance = new FeedbackController(context);
                }
            }
        }
        return instance;
    }

    public void init(CommonAppDelegate delegate) {
        FeedbackConfig.getInstance(context).delegate = delegate;
        initialized = true;
    }

    /**
     * What the feedback screens take from the user's account: the contact email offered by
     * default, and the loading of attached images.
     */
    public static final class AccountInfo {
        /** The cloud account's email when signed in, else null. */
        public String getContactEmail() {
            AccountController controller = AccountController.getInstance();
            // Signed out gives null without reading the account; signed in with no account info
            // also gives null.
            if (!controller.isLoggedIn()) {
                return null;
            }
            CloudAccount account = controller.getAccountInfo();
            return account == null ? null : account.email;
        }

        public void loadImage(Activity activity, Uri uri, ImageView imageView, ImageView deleteView) {
            // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
            // activity is destroyed.
            Glide.with(activity).load(uri).into(imageView);
        }
    }
}
