/*
 * Sends a user feedback report from a background task. runInBackground builds a bracketed subject
 * line from the app version, the time, topics, tag, source, rate, the Gaid value and the
 * pro-license flag. It appends device details from buildDeviceInfo to the message body, gathers an
 * optional log file and resolved image files, and hands all of it to AdCallbacks.submit, recording
 * analytics events before and after. The optional Callback supplies a view that shows progress in
 * onBeforeRun and receives the boolean outcome in onResult. Any temporary log file is deleted in
 * finally, whether submit returns or throws.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import support.AttachmentManager;
import support.SessionInfo;

import app.log.AdCallbacks;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;

import analytics.AnalyticsTracker;
import app.util.AppUtils;
import feedback.FeedbackParamsBuilder;
import licensing.LicenseManager;
import adid.AdIdHelper;
import app.license.Dispatcher;
import player.PlayerView;
import task.TrackedAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Collectors;

public final class FeedbackSender extends TrackedAsyncTask<Void, Void, Boolean> {
    public Callback callback;
    @NonNull
    public final FeedbackParamsBuilder request;
    public final SessionInfo sessionInfo;
    public final AdCallbacks submitter;
    public AttachmentManager attachmentStore;


    /**
     * The session info is a shared instance for this context; calling getClass on its helper
     * throws NullPointerException at construction if the helper is missing.
     */
    public FeedbackSender(@NonNull final Context context, @NonNull final FeedbackParamsBuilder request) {
        this.request = request;
        this.sessionInfo = SessionInfo.getInstance(context);

        attachmentStore = new AttachmentManager(context.getApplicationContext());
        sessionInfo.helper.getClass();

        submitter = new AdCallbacks(context);
    }

    @Override
    public final void onBeforeRun() {
        if (callback != null) {
            final PlayerView uiComponent = callback.getView();
            if (uiComponent != null) {
                // Runs before the background work, so the view shows the message for this task's
                // taskId while the send is in progress.
                uiComponent.showMessage(taskId);
            }
        }
    }

    @Override
    public final Boolean runInBackground(final Void... params) {
        final FeedbackParamsBuilder request = this.request;
        final SessionInfo sessionInfo = this.sessionInfo;
        final SessionInfo.Helper helper = sessionInfo.helper;
        final Context context1 = helper.outer.context;
        helper.getClass();
        // Replaces the store built in the constructor with one built from the session helper's
        // context, which buildDeviceInfo later reads.
        attachmentStore = new AttachmentManager(context1);
        File tempFile = null;

        try {
            // Locale.US keeps the digits and separators of the timestamp the same whatever the
            // device locale is.
            String date = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());
            Context context = sessionInfo.context;
            AppUtils.VersionInfo2 versionInfo = AppUtils.getPackageVersion(context, context.getPackageName());

            // A null version lookup inserts the text "null". For example, versionName "1.2" with
            // topics {"a","b"} and rate 4 gives "...[1.2][time][a,b] - [Rate: 4] - [Gaid: ...]".
            String subject = "[WDownloader][" + (versionInfo == null ? null : versionInfo.versionName) + "][" + date + "]";

            String[] topics = request.topics;

            // topics must be non-null; an empty array is written as "[Default]".
            if (topics.length > 0) {
                subject = subject + "[" + TextUtils.join(",", topics) + "]";
            } else {
                subject = subject + "[Default]";
            }

            if (!TextUtils.isEmpty(request.tag)) {
                subject = subject + " - [Tag: " + request.tag + "]";
            }

            if (!TextUtils.isEmpty(request.source)) {
                subject = subject + " - [Source: " + request.source + "]";
            }

            // Only a positive rate is added; zero or a negative value counts as not given.
            if (request.rate > 0) {
                subject = subject + " - [Rate: " + request.rate + "]";
            }

            AdIdHelper gdprHelper = AdIdHelper.getInstance();
            TrackerApplication app = MainThreadPoster.app;
            gdprHelper.getClass();
            subject = subject + " - [Gaid: " + AdIdHelper.getGaid(app) + "]";

            subject = subject + "" + LicenseManager.getInstance().hasProLicense() + "]";

            // prepare runs before createTempFile; the file is removed again in the finally block.
            if (request.attachLog) {
                attachmentStore.prepare();
                tempFile = attachmentStore.createTempFile();
            }

            // The contact is passed on as an e-mail address or a phone number when it matches one.
            String emailStr;
            String phoneNum;
            // The raw contact is also passed to submit unchanged, so a value matching neither
            // pattern still reaches the submitter. The e-mail check comes first, so a value
            // matching both is treated as an e-mail address.
            final String userEmail = request.contact;
            if (!TextUtils.isEmpty(userEmail)) {
                if (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                    emailStr = userEmail;
                    phoneNum = null;
                } else if (Patterns.PHONE.matcher(userEmail).matches()) {
                    phoneNum = userEmail;
                    emailStr = null;
                } else {
                    emailStr = null;
                    phoneNum = null;
                }
            } else {
                emailStr = null;
                phoneNum = null;
            }

            // The log file, if any, goes first, followed by the resolved image files.
            ArrayList<File> attachmentList = new ArrayList<>();

            if (tempFile != null) {
                attachmentList.add(tempFile);
            }


            Collection<Uri> imageAttachments = request.attachments;
            if (imageAttachments != null) {
                attachmentList.addAll(imageAttachments.stream().map(new UriFileResolver()).collect(Collectors.toList()));
            }

            String append = request.content;
            // Device info is appended after a newline only when content is non-null; null content
            // stays null and then no device info is sent.
            append = append != null ? append + "\n" + buildDeviceInfo() : append;

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> eventParams = new HashMap<>();
            // "empty" stands in for no topics, so this value is never an empty string.
            eventParams.put("topics", topics.length > 0 ? TextUtils.join(",", topics) : "empty");
            eventParams.put("source", request.source);
            eventParams.put("tag", request.tag);
            eventParams.put("rate", request.rate);
            eventParams.put("attachment_length", attachmentList.size());
            tracker.trackEvent("send_feedback", eventParams);


            // If submit throws, the result event is skipped but the finally block still deletes
            // the temp file.
            boolean result = submitter.submit(subject, append, emailStr, phoneNum, userEmail, attachmentList);
            AnalyticsTracker resultTracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> resultParams = new HashMap<>();
            resultParams.put("value1", result);
            resultTracker.trackEvent("send_feedback_result", resultParams);

            return result;
        } finally {
            if (tempFile != null) {
                attachmentStore.deleteFile(tempFile);
            }
        }
    }

    /**
     * Produces one newline-terminated line per item. The context comes from attachmentStore, which
     * must already be set, and getClass throws NullPointerException if it is not.
     */
    public final String buildDeviceInfo() {
        final StringBuilder sb = new StringBuilder("");
        final AttachmentManager helper = this.attachmentStore;
        helper.getClass();

        ArrayList<String> msgs = new ArrayList<>();

        String buildVersion = Build.VERSION.RELEASE;
        // The release string, followed by the SDK level in parentheses.
        msgs.add("" + buildVersion + "(" + Build.VERSION.SDK_INT + ")");

        String displayCountry = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        Context context = helper.context;
        // The language code and country joined by an underscore, then the region code from
        // AppUtils in parentheses.
        msgs.add("Language: " + displayCountry + "_" + country + "(" + AppUtils.getRegionCode(context) + ")");
        msgs.add("Model: " + buildVersion + "@" + Build.MODEL + " [" + Build.MANUFACTURER + "]");

        AdIdHelper.getInstance().getClass();
        String gaid1 = AdIdHelper.getGaid(context);
        msgs.add("GAID: " + gaid1);

        String firebaseid = AdIdHelper.getInstance().getFirebaseId(context);
        msgs.add("FirebaseId: " + firebaseid);

        // Purchase details appear only under a pro license: the "default" purchase JSON plus the
        // dispatcher's cached copy, which prints as "null" when nothing is stored.
        if (LicenseManager.getInstance().hasProLicense()) {
            String purchaseData = LicenseManager.getInstance().getPurchase("default").json.toString();

            msgs.add("Purchase Data: " + purchaseData);

            Dispatcher dispatcher = Dispatcher.getInstance();
            String cached = dispatcher.keyValueStore.getString(dispatcher.context, "cached_purchase_data", null);
            msgs.add("Cached Purchase Data: " + cached);
        }

        for (final String mxsg : msgs) {
            sb.append(mxsg);
            sb.append("\n");
        }


        sb.append("");

        return sb.toString();
    }

    @Override
    public final void onResult(final Boolean success) {
        // Reading the field once means the null check and the call use the same reference.
        Callback presenter = callback;

        if (presenter != null) {
            presenter.onFeedbackResult(success);
        }
    }

    /**
     * Receives the send result; the view it returns shows the progress while the send runs.
     */
    public interface Callback {
        /**
         * May return null, in which case onBeforeRun shows nothing.
         */
        PlayerView getView();

        void onFeedbackResult(boolean success);
    }
}
