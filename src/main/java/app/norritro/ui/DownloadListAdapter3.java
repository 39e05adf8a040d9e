/*
 * Binds download tasks, each held in a DownloadItemWrapper, to RecyclerView rows next to a native
 * ad row, and sends row taps to the hosting downloading-list fragment and its presenter.
 * DiffCallback matches old and new rows by task id and picks a progress, speed or status payload,
 * so bindContentWithPayloads can refresh part of a row instead of all of it. A full bind runs
 * bindProgress, then bindStatus, then bindSelection, and after that sets the title, badges and
 * thumbnail. Every bind reads the adapter fields items, context, host, selectionMode and
 * showAcceleratePrompt, so they must be set before rows are created or bound.
 * DownloadingViewHolder finds out which child was tapped by comparing view references, and
 * NativeAdViewHolder picks an ad layout from the screen width.
 */
package app.norritro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.MainActivity;

import app.download.ui.DownloadingListFragment;
import app.download.ui.DownloadingListFragment.FragmentRef;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import app.ads.recycler.NativeAdRecyclerAdapter.AdAwareDiffCallback;
import app.ads.recycler.NativeAdRecyclerAdapter.AdViewHolder;
import app.ads.recycler.NativeAdRecyclerAdapter.ContentViewHolder;
import app.ads.recycler.SelectionAdapter;
import app.log.Logger2;
import app.support.ThumbnailHelper;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.DimenUtils;
import app.util.FileUtils;
import app.util.LocaleUtils;
import app.util.StringUtils;
import app.cloud.key.CloudSignatureKey;
import app.download3.DownloadEvents;
import analytics.AnalyticsTracker;
import ads.interstitial.AdViewConfig;
import browser.BrowserConfig;
import nativeads.NativeAdFactory;
import app.browser.DefaultBrowserUtil;
import downloads.DownloadItemWrapper;
import status.StatusNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Content rows are identified to the SelectionAdapter base by task id, through getIdentity and
 * getAllIdentities. Selection is read back by task id in bindSelection and changed by data
 * position in the click handlers.
 */
public final class DownloadListAdapter3 extends SelectionAdapter {

    public static final Logger2 LOG = Logger2.forClass(DownloadListAdapter3.class);

    /**
     * Copied into each DownloadingViewHolder when the holder is created, not when it is bound, so
     * it must be set before the list creates rows. Holders created while it is null keep a null
     * owner and ignore every tap that needs the fragment.
     */
    public FragmentRef host;

    /**
     * The four payload markers are plain objects that bindContentWithPayloads matches by
     * reference, so only these exact instances trigger a partial rebind. PAYLOAD_SELECTION is
     * posted by the click handlers, while DiffCallback returns the other three.
     */
    public static final Object PAYLOAD_PROGRESS = new Object();

    public static final Object PAYLOAD_SPEED = new Object();

    public static final Object PAYLOAD_STATUS = new Object();

    public static final Object PAYLOAD_SELECTION = new Object();

    /**
     * Current rows. getContentCount, getIdentity and getAllIdentities treat null as empty. The
     * bind methods, getTaskIds and the click handlers index it directly, so it must be set before
     * they run.
     */
    public List<DownloadItemWrapper> items;

    /**
     * When true, rows show the select icon and hide the more and pause/start buttons, and a tap on
     * the row toggles its selection instead of acting on the task.
     */
    public boolean selectionMode;
    /**
     * Used for colors, strings, drawables and Glide loads in every bind, so it must be set before
     * the first row is bound.
     */
    public Context context;
    /**
     * Turns on the accelerate styling: gradient status text and the accelerate icon for status 4,
     * and the accelerate progress drawable for the status set named in bindStatus.
     */
    public boolean showAcceleratePrompt;
    /** Set by the downloading list. */
    public com.applovin.impl.sdk.ad.e_2 actionListener;

    /**
     * Compares two snapshots of the row list by index, for the content rows only. Identity comes
     * from the task id, and the payload choice lets a changed row skip a full rebind.
     */
    public final class DiffCallback extends AdAwareDiffCallback {

        public final List<DownloadItemWrapper> oldItems;
        public final List<DownloadItemWrapper> newItems;

        public DiffCallback(@NonNull List<DownloadItemWrapper> oldItems, @NonNull List<DownloadItemWrapper> newItems) {
            super(6);
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldContentCount() {
            return oldItems.size();
        }

        @Override
        public final int getNewContentCount() {
            return newItems.size();
        }

        /**
         * Two rows count as the same task when their task ids match, whatever else changed.
         */
        @Override
        public final boolean isEqualContentItem(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).taskData.taskId ==
                    newItems.get(newItemPosition).taskData.taskId;
        }

        /**
         * Reports a row as unchanged only when every compared task field and the wrapper's
         * retryCount match. Any difference leads to a getContentPayload call for that pair.
         */
        @Override
        public final boolean isSameContentItem(int oldItemPosition, int newItemPosition) {
            DownloadTaskData oldItem = oldItems.get(oldItemPosition).taskData;
            DownloadTaskData newItem = newItems.get(newItemPosition).taskData;
            return TextUtils.equals(oldItem.videoName, newItem.videoName) &&
                    TextUtils.equals(oldItem.cookie, newItem.cookie) &&
                    oldItem.threadCount == newItem.threadCount &&
                    oldItem.version == newItem.version &&
                    oldItem.status == newItem.status &&
                    oldItem.downloadedSize == newItem.downloadedSize &&
                    oldItem.totalSize == newItem.totalSize &&
                    oldItem.speed == newItem.speed &&
                    oldItem.progress == newItem.progress &&
                    oldItem.lastUpdateTime == newItem.lastUpdateTime &&
                    oldItems.get(oldItemPosition).retryCount ==
                            newItems.get(newItemPosition).retryCount;
        }

        /**
         * Chooses the narrowest rebind for a task whose id did not change. Every branch needs
         * videoName, cookie, threadCount and status unchanged, and the first two also need version
         * unchanged. Example: only downloadedSize grows, so the first branch returns
         * PAYLOAD_PROGRESS. Only lastUpdateTime changes, so no progress field differs and the
         * second branch returns PAYLOAD_SPEED. Only retryCount changes, so the third branch
         * returns PAYLOAD_STATUS.
         */
        @Override
        public final Object getContentPayload(int oldItemPosition, int newItemPosition) {
            DownloadTaskData oldItem = oldItems.get(oldItemPosition).taskData;
            DownloadTaskData newItem = newItems.get(newItemPosition).taskData;
            if (TextUtils.equals(oldItem.videoName, newItem.videoName) &&
                    TextUtils.equals(oldItem.cookie, newItem.cookie) &&
                    oldItem.threadCount == newItem.threadCount &&
                    oldItem.version == newItem.version &&
                    oldItem.status == newItem.status &&
                    (oldItem.downloadedSize != newItem.downloadedSize ||
                            oldItem.totalSize != newItem.totalSize ||
                            oldItem.speed != newItem.speed ||
                            oldItem.progress != newItem.progress)) {

                return PAYLOAD_PROGRESS;

            } else if (TextUtils.equals(oldItem.videoName, newItem.videoName) &&
                    TextUtils.equals(oldItem.cookie, newItem.cookie) &&
                    oldItem.threadCount == newItem.threadCount &&
                    oldItem.version == newItem.version &&
                    oldItem.status == newItem.status &&
                    (oldItem.downloadedSize != newItem.downloadedSize ||
                            oldItem.totalSize != newItem.totalSize ||
                            oldItem.lastUpdateTime != newItem.lastUpdateTime)) {

                // Any size change already matched the branch above, so this branch is reached when
                // lastUpdateTime differs while speed and progress do not.
                return PAYLOAD_SPEED;

            } else if (TextUtils.equals(oldItem.videoName, newItem.videoName) &&
                    TextUtils.equals(oldItem.cookie, newItem.cookie) &&
                    oldItem.threadCount == newItem.threadCount &&
                    oldItem.status == newItem.status &&
                    oldItem.downloadedSize == newItem.downloadedSize &&
                    oldItem.totalSize == newItem.totalSize &&
                    oldItem.speed == newItem.speed &&
                    oldItem.progress == newItem.progress &&
                    (oldItem.version != newItem.version ||
                            oldItems.get(oldItemPosition).retryCount !=
                                    newItems.get(newItemPosition).retryCount)) {

                // Version or retryCount changed while every size, speed and progress value stayed
                // the same, so only the status area needs rebinding.
                return PAYLOAD_STATUS;
            }

            // Mixed changes fit no single payload, for example a new version together with new
            // progress, or a changed videoName, cookie, threadCount or status.
            return null;
        }
    }

    @NonNull
    @Override
    public final ContentViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int contentViewType) {
        // Only the normal content type exists. Any other type throws, so this switch and
        // getContentViewType must stay in step.
        switch (contentViewType) {
            case CONTENT_VIEW_TYPE_NORMAL:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_downloading_list, viewGroup, false);
                DownloadingViewHolder holder = new DownloadingViewHolder(itemView);
                // The owner is set once here and is not refreshed when the holder is rebound.
                holder.owner = host;
                return holder;

            default:
                throw new IllegalArgumentException("Unknown view type: " + contentViewType);
        }
    }

    private static final int CONTENT_VIEW_TYPE_NORMAL = 1;

    @Override
    public final int getContentViewType(int dataPosition) {
        return CONTENT_VIEW_TYPE_NORMAL;
    }

    @Override
    public final AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_native_ad_container_on_top_of_download_list, parent, false);
        NativeAdViewHolder holder = new NativeAdViewHolder(itemView);
        // Margins come from an 8dp and a 4dp value, each converted to pixels for the current
        // density. They are applied in the order horizontal, vertical, horizontal, vertical.
        final int horizontalPadding = DimenUtils.dpToPx(8);
        final int verticalPadding = DimenUtils.dpToPx(4);
        AppUtils.setViewMargins(holder.adContainer, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return holder;
    }

    @Override
    public final int getContentCount() {
        // A null list gives zero content rows, so the list can be shown before any data arrives.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public final void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int dataPosition) {

        // The cast holds because createContentViewHolder makes only DownloadingViewHolder content
        // rows.
        DownloadingViewHolder h = (DownloadingViewHolder) holder;
        final Context context = this.context;

        // bindProgress must run before bindStatus. It cancels the processing animation and writes
        // the speed text, and bindStatus then restarts the animation for statuses 3 and 12 and
        // replaces the status text.
        bindProgress(dataPosition, h);
        ImageView pauseOrStartButton = h.pauseOrStartButton;
        TextView titleText = h.titleText;
        ImageView playIcon = h.playIcon;
        View playOnlineText = h.playOnlineText;
        ImageView playInThumbnailIcon = h.playInThumbnail;
        TextView qualityText = h.qualityText;
        ImageView moreButton = h.moreButton;
        TextView gifRealText2 = h.durationText;

        bindStatus(dataPosition, h);
        bindSelection(dataPosition, h);

        DownloadTaskData item = items.get(dataPosition).taskData;

        // The task's cookie field is shown as the duration label.
        String duration = item.cookie;

        // hasDownloadData controls the play-in-thumbnail icon and the play-online text. The
        // thumbnail tap handler checks that icon's visibility, so thumbnail taps follow this test
        // too.
        boolean supported = (item.hasDownloadData());
        if (supported) {
            playInThumbnailIcon.setVisibility(View.VISIBLE);
            playOnlineText.setVisibility(View.VISIBLE);
        } else {
            playInThumbnailIcon.setVisibility(View.GONE);
            playOnlineText.setVisibility(View.GONE);
        }

        // A non-empty duration is shown first and hides the play icon. Otherwise a GIF url shows
        // the gif label, and any other url hides the label.
        if (!TextUtils.isEmpty(duration)) {
            gifRealText2.setText(duration);
            gifRealText2.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        } else {
            if (CloudFileUtils.isGif(item.url)) {
                gifRealText2.setVisibility(View.VISIBLE);
                gifRealText2.setText(R.string.gif);
            } else {
                gifRealText2.setVisibility(View.GONE);
            }
            if (item.hasDownloadData()) {
                playIcon.setVisibility(View.GONE);
            }
        }
        // The duration area follows the same hasDownloadData test as the play controls.
        boolean hideDuration = item.hasDownloadData();
        if (!hideDuration) {
            h.durationLayout.setVisibility(View.GONE);
        } else {
            h.durationLayout.setVisibility(View.VISIBLE);
        }

        titleText.setText(item.videoName);
        titleText.setTextColor(context.getResources().getColor(R.color.th_text_primary));

        // Hidden when the task has no directory. The selection-mode block at the end of this
        // method overrides it.
        moreButton.setVisibility(TextUtils.isEmpty(item.directory) ? View.GONE : View.VISIBLE);

        // A positive threadCount is shown with a P suffix, so 720 becomes "720P". Zero or a
        // negative value hides the label.
        if (item.threadCount > 0) {
            qualityText.setVisibility(View.VISIBLE);
            qualityText.setText(item.threadCount + "P");
        } else {
            qualityText.setVisibility(View.GONE);
        }

        final ImageView thumbnailImg = h.thumbnail;

        // Thumbnail source, in priority order: a non-empty localPath, then the pageTitle for image
        // urls (null when empty), then a CloudSignatureKey built from pageTitle when the task has
        // download data. At most one of thumbnailPath and signatureKey is set.
        String thumbnailPath = null;
        CloudSignatureKey signatureKey = null;
        if (!TextUtils.isEmpty(item.localPath)) {
            thumbnailPath = item.localPath;
        } else if (CloudFileUtils.isImage(item.url)) {
            thumbnailPath = TextUtils.isEmpty(item.pageTitle) ? null : item.pageTitle;
        } else if (item.hasDownloadData() &&
                !TextUtils.isEmpty(item.pageTitle)) {
            signatureKey = new CloudSignatureKey(item.pageTitle, item.mimeType,
                    item.cacheDir, item.isCompleted);
        }

        File file = null;
        if (thumbnailPath != null &&
                thumbnailPath.startsWith("file://") &&
                !thumbnailPath.startsWith("file:///android_asset/")) {
            String filePath = thumbnailPath.substring(7);
            filePath = Uri.decode(filePath);
            file = new File(filePath);
        }

        // The same drawable serves as placeholder and error image: the video drawable for video
        // urls and the picture drawable otherwise.
        int errRes = R.drawable.ic_default_picture;

        if (item.url != null && CloudFileUtils.isVideo(item.url)) {
            errRes = R.drawable.ic_default_video;
        }

        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = null;

        if (file != null) {
            requestBuilder = com.bumptech.glide.Glide
                    .with(context)
                    .load(file);
        } else if (thumbnailPath != null) {
            requestBuilder = com.bumptech.glide.Glide
                    .with(context)
                    .load(thumbnailPath);
        } else if (signatureKey != null) {
            requestBuilder = com.bumptech.glide.Glide
                    .with(context)
                    .load(signatureKey);
        }

        // Low priority ranks these list thumbnails below Glide requests of normal or higher
        // priority.
        if (requestBuilder != null) {
            requestBuilder.placeholder(errRes)
                    .error(errRes)
                    .priority(com.bumptech.glide.Priority.LOW)
                    .into(thumbnailImg);
        } else {
            // With nothing to load, any earlier request on this recycled ImageView is cleared
            // first, so a late result cannot replace the fallback image set below.
            com.bumptech.glide.Glide
                    .with(context)
                    .clear(thumbnailImg);

            // The fallback picks a default icon from the file extension of pageTitle and from the
            // url. It uses the unknown-file icon when no icon is found or pageTitle is null.
            if (item.pageTitle != null) {
                Drawable thumbnailDrawable = ThumbnailHelper.getDefaultThumbnail(context,
                        FileUtils.getFileExtension(FileUtils.getFileName(item.pageTitle)), item.url);
                if (thumbnailDrawable != null) {
                    thumbnailImg.setImageDrawable(thumbnailDrawable);
                } else {
                    thumbnailImg.setImageResource(R.drawable.ic_default_unknown);
                }
            } else {
                thumbnailImg.setImageResource(R.drawable.ic_default_unknown);
            }
        }

        // This block runs last, so in selection mode both buttons are hidden, and outside it both
        // are shown regardless of the directory check above.
        if (selectionMode) {
            moreButton.setVisibility(View.GONE);
            pauseOrStartButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            pauseOrStartButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void bindContentWithPayloads(@NonNull ContentViewHolder holder, int dataPosition, List<Object> payloads) {

        // An empty payload list means a full bind. Otherwise each payload is handled in turn, so a
        // list holding PAYLOAD_PROGRESS and PAYLOAD_SELECTION refreshes progress, status and
        // selection but leaves the title and thumbnail as they are.
        if (payloads.isEmpty()) {
            bindContentViewHolder(holder, dataPosition);
            return;
        }

        for (Object payload : payloads) {
            if (payload == PAYLOAD_PROGRESS) {
                // Progress also rebinds status, because bindProgress overwrites the status text
                // and cancels the processing animation that bindStatus restores.
                bindProgress(dataPosition, (DownloadingViewHolder) holder);
                bindStatus(dataPosition, (DownloadingViewHolder) holder);
            } else if (payload == PAYLOAD_SPEED) {
                // The speed payload refreshes only the gradient and, for status 12, the processing
                // text, whose number is lastUpdateTime cast to int.
                DownloadingViewHolder h = (DownloadingViewHolder) holder;
                DownloadTaskData item = items.get(dataPosition).taskData;
                int status = item.version;
                long lastUpdateTime = item.lastUpdateTime;
                applyTextGradient(status, h);

                if (status == 12) {
                    h.statusText.setText(context.getString(R.string.on_processing_with_value, (int) lastUpdateTime));
                }
            } else if (payload == PAYLOAD_STATUS) {
                // A version or retryCount change can switch the failure layout, button icons and
                // feedback tips, all of which bindStatus sets.
                bindStatus(dataPosition, (DownloadingViewHolder) holder);
            } else if (payload == PAYLOAD_SELECTION) {
                // Redraws only the select icon for the selection changes posted by the click
                // handlers.
                bindSelection(dataPosition, (DownloadingViewHolder) holder);
            }
        }
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches", "UseCompatLoadingForDrawables"})
    public final void bindStatus(int dataPosition, @NonNull DownloadingViewHolder holder) {

        final Context context = this.context;
        DownloadTaskData item = items.get(dataPosition).taskData;
        int retryCount = items.get(dataPosition).retryCount;
        final int status = item.version;

        // Same rule as in bindProgress: hidden for status 13, or when totalSize is zero or less.
        holder.downloadProgressText.setVisibility((status == 13 || item.totalSize <= 0) ? View.GONE : View.VISIBLE);
        // Recycled rows may still show another task's state, so the failure layout and the
        // animation are reset before the branches below set them again.
        holder.alwaysFailedLayout.setVisibility(View.GONE);
        holder.processingAnimation.cancelAnimation();
        holder.processingAnimation.setImageDrawable(null);

        LOG.i("State: " + StatusNameUtils.getStatusName(status) + ", speed:  " + item.speed);

        applyTextGradient(status, holder);
        // Status 10 text is red, and every other status uses the third-level text color.
        if (status == 10) {
            holder.statusText.setTextColor(context.getColor(R.color.tips_color_red));
        } else {
            holder.statusText.setTextColor(context.getColor(R.color.text_common_color_third));
        }

        // Set before the status branches so the retryLimitReached branch can still force the feedback
        // tips visible when retryCount is 2 or less.
        if (retryCount > 2) {
            holder.feedbackTipsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.feedbackTipsLayout.setVisibility(View.GONE);
        }

        // Status: 1 preparing, 2 in queue, 3 and 12 processing, 4 downloading, 5 resuming, 6 pausing,
        // 7 paused, 10 failed, 11 waiting for network
        if (status == 4) {
            // Downloading shows the speed formatted by StringUtils.formatSize(2, ...) with a "/S"
            // suffix, next to the pause icon.
            holder.statusText.setText(StringUtils.formatSize(2, item.speed) + "/S");
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 1 || status == 2) {
            if (status == 1) {
                holder.statusText.setText(R.string.preparing);
            }
            if (status == 2) {
                holder.statusText.setText(R.string.inqueue);
            }
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 3 || status == 12) {
            if (status == 3) {
                holder.statusText.setText(R.string.on_processing);
            }
            if (status == 12) {
                holder.statusText.setText(context.getString(R.string.on_processing_with_value, (int) item.lastUpdateTime));
            }
            // Only statuses 3 and 12 play the looping processing animation. Every other status
            // keeps it cleared by the reset above.
            holder.processingAnimation.setAnimation(R.raw.loading_white);
            holder.processingAnimation.playAnimation();
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 7) {
            holder.statusText.setText(R.string.paused);
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);

        } else if (status == 5 || status == 6) {
            holder.statusText.setText(status == 5 ? R.string.resuming : R.string.pausing);
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);

        } else if (status == 10 || status == 11) {
            // Failure cause: 1 unstable network, 2 link expired, 5 no network, 8 waiting for Wi-Fi
            holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_restart);
            // Status 10 takes its text from the failure cause in item.status. Causes 5 and 8 show
            // waiting texts, and causes other than 1, 5 and 8 show the generic error text.
            if (status == 10) {
                int cause = item.status;
                if (cause == 1) {
                    holder.statusText.setText(R.string.unstable_network);
                } else if (cause == 5) {
                    holder.statusText.setText(R.string.waiting_for_network);
                    holder.alwaysFailedLayout.setVisibility(View.GONE);
                } else if (cause == 8) {
                    holder.statusText.setText(R.string.waiting_for_wifi);
                    holder.alwaysFailedLayout.setVisibility(View.GONE);
                } else {
                    holder.statusText.setText(R.string.error);
                }
            }
            if (status == 11) {
                int cause = item.status;
                if (cause == 8) {
                    holder.statusText.setText(R.string.waiting_for_wifi);
                } else {
                    holder.statusText.setText(R.string.waiting_for_network);
                }
                holder.alwaysFailedLayout.setVisibility(View.GONE);
            }
            // These checks run after the text is chosen and apply to statuses 10 and 11 alike.
            // Example: status 10 with cause 1 and retryCount 3 shows the unstable-network text,
            // the retry tip with a countdown button formatted with 3, and the pause icon. Feedback
            // tips also show, because 3 is above 2. Cause 2 instead shows the link-expired tip
            // with an Open button.
            if (item.status == 2) {
                holder.alwaysFailedLayout.setVisibility(View.VISIBLE);
                holder.tipsText.setText(R.string.download_fail_tips_link_expire);
                holder.actionButton.setText(R.string.open);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
            } else if (item.status == 8) {
                holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
                holder.alwaysFailedLayout.setVisibility(View.GONE);
            } else if (items.get(dataPosition).retryCount > 0) {
                // A positive retryCount takes this branch before retryLimitReached is checked.
                holder.alwaysFailedLayout.setVisibility(View.VISIBLE);
                holder.tipsText.setText(R.string.download_fail_tips_retry);
                int leftRetryCount = items.get(dataPosition).retryCount;
                // Example: retryCount 3 gives retry_with_count_down_number formatted with 3.
                holder.actionButton.setText(leftRetryCount > 0 ?
                        context.getString(R.string.retry_with_count_down_number, leftRetryCount) :
                        context.getString(R.string.retry));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_pause);
            } else if (items.get(dataPosition).retryLimitReached) {
                holder.alwaysFailedLayout.setVisibility(View.VISIBLE);
                holder.tipsText.setText(R.string.download_task_retry_exceed_max_limit);
                holder.actionButton.setVisibility(View.GONE);
                holder.pauseOrStartButton.setImageResource(R.drawable.ic_vector_start);
                holder.feedbackTipsLayout.setVisibility(View.VISIBLE);
            } else {
                holder.alwaysFailedLayout.setVisibility(View.GONE);
            }
        }

        // In accelerate mode this status set is 4, 3, 12, 2, 1 and 5. bindProgress uses only 4, 3
        // and 12, so this call must follow it to set the drawable for statuses 1, 2 and 5.
        if (showAcceleratePrompt &&
                (status == 4 || status == 3 || status == 12
                        || status == 2 || status == 1 || status == 5)) {
            holder.downloadProgress.setProgressDrawable(context.getDrawable(R.drawable.progress_for_accelerate));
        } else {
            holder.downloadProgress.setProgressDrawable(context.getDrawable(R.drawable.progress_scale));
        }

        // The remaining-time text shows only while downloading (status 4).
        holder.leftTimeText.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Outside selection mode the icon is hidden. Inside it, the icon shows the selected or the
     * unselected image, looked up by the task's id rather than by its position.
     */
    public final void bindSelection(int dataPosition, @NonNull DownloadingViewHolder holder) {
        DownloadTaskData item = items.get(dataPosition).taskData;
        if (selectionMode) {
            ImageView selectImg = holder.selectIcon;
            selectImg.setVisibility(View.VISIBLE);
            if (isItemSelected(item.taskId)) {
                selectImg.setImageResource(R.drawable.ic_vector_round_selected);
            } else {
                selectImg.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindProgress(int dataPosition, @NonNull DownloadingViewHolder holder) {

        final Context context = this.context;
        DownloadTaskData item = items.get(dataPosition).taskData;
        final int status = item.version;

        // Size texts show unless the status is 13 or totalSize is zero or less. The percentage
        // follows the same rule.
        boolean showDownloadProgress = status != 13 && item.totalSize > 0;

        holder.downloadProgressText.setVisibility(showDownloadProgress ? View.VISIBLE : View.GONE);
        holder.percentageText.setVisibility(showDownloadProgress ? View.VISIBLE : View.GONE);
        holder.processingAnimation.cancelAnimation();
        holder.processingAnimation.setImageDrawable(null);

        long totalSize = item.totalSize;
        long downloadedSize = item.downloadedSize;
        long progress = item.progress;

        ProgressBar progressBar = holder.downloadProgress;
        progressBar.setVisibility(View.VISIBLE);
        // progress is cast to int and passed to the ProgressBar unchanged, and the percentage text
        // uses the same value, so both read it on the bar's scale.
        progressBar.setProgress((int) progress);

        // Sets the accelerate drawable only for statuses 4, 3 and 12. bindStatus runs next and
        // covers more statuses.
        if (showAcceleratePrompt &&
                (status == 4 ||
                        status == 3 ||
                        status == 12)) {
            holder.downloadProgress.setProgressDrawable(context.getDrawable(R.drawable.progress_for_accelerate));
        } else {
            holder.downloadProgress.setProgressDrawable(context.getDrawable(R.drawable.progress_scale));
        }

        // Example: downloadedSize 4 MB, totalSize 10 MB and progress 40 show the two formatted
        // sizes joined by "/" and a percentage of "40%".
        if (showDownloadProgress) {
            holder.downloadProgressText.setText(item.totalSize > 0 ?
                    StringUtils.formatSize(1, downloadedSize) + "/" + StringUtils.formatSize(1, totalSize) :
                    (StringUtils.formatSize(1, downloadedSize) + ""));
            holder.percentageText.setText(String.format(LocaleUtils.getLocale(), "%d%%", (int) item.progress));
        }

        // For status 13 with a known size, only the total size is shown and the percentage stays
        // hidden.
        if (!showDownloadProgress && item.totalSize > 0) {
            holder.downloadProgressText.setVisibility(View.VISIBLE);
            holder.downloadProgressText.setText(StringUtils.formatSize(1, item.totalSize));
        }

        applyTextGradient(status, holder);

        // Written for every status. For the statuses bindStatus handles, only status 4 keeps this
        // speed text.
        holder.statusText.setText(StringUtils.formatSize(2, item.speed) + "/S");

        long speed = item.speed;
        long leftSize = item.totalSize - item.downloadedSize;
        long downloadLeftTime = 0;
        // Remaining seconds are the bytes left divided by the speed in bytes per second, using
        // integer division. Example: 6,000,000 bytes left at 2,000,000 per second gives 3. A zero
        // speed, or a download with no bytes left, gives 0.
        if (speed > 0 && leftSize > 0) {
            downloadLeftTime = leftSize / speed;
        }
        holder.leftTimeText.setText(StringUtils.formatHms(downloadLeftTime));
    }

    /**
     * Shows the accelerate icon and applies the two-color gradient (stops 0 and 1) to the status
     * text only for status 4 with showAcceleratePrompt. In every other case it hides the icon and
     * removes any gradient left on a recycled row.
     */
    public final void applyTextGradient(int status, DownloadingViewHolder holder) {
        int[] colors = {
                context.getColor(R.color.pro_gradient_start_dark),
                context.getColor(R.color.pro_gradient_end_dark)
        };
        final float[] stops = new float[]{0, 1f};

        if (status == 4 && showAcceleratePrompt) {
            holder.accelerateIcon.setVisibility(View.VISIBLE);
            DefaultBrowserUtil.applyGradient(holder.statusText, colors, stops);
        } else {
            holder.accelerateIcon.setVisibility(View.GONE);
            DefaultBrowserUtil.invalidateTextGradient(holder.statusText);
        }
    }

    @NonNull
    @Override
    public final List<Long> getAllIdentities() {
        // Returns every row's task id in list order, or an empty list when items is null.
        final List<Long> result = new ArrayList<>();
        if (items != null) {
            for (DownloadItemWrapper item : items) {
                result.add(item.taskData.taskId);
            }
        }
        return result;
    }

    @Override
    public final Object getIdentity(int position) {
        final List<DownloadItemWrapper> wrappers = this.items;
        // Returns -1L when there are no items. Otherwise it returns the task id at the position,
        // and an out-of-range position throws.
        if (wrappers == null) {
            return -1L;
        }

        return wrappers.get(position).taskData.taskId;
    }

    /**
     * Copies the task ids in list order. items must be non-null here.
     */
    public final long[] getTaskIds() {
        long[] ids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).taskData.taskId;
        }
        return ids;
    }

    /**
     * Holds the views of one download row and handles all of its taps and long presses. It reads
     * the adapter's items and selection through the outer instance.
     */
    public final class DownloadingViewHolder
            extends ContentViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public final ImageView thumbnail;

        public final ConstraintLayout thumbnailLayout;

        public final RelativeLayout durationLayout;

        public final TextView durationText;

        public final ImageView playIcon;

        public final ImageView playInThumbnail;

        public final TextView playOnlineText;

        public final TextView titleText;

        public final ProgressBar downloadProgress;

        public final TextView downloadProgressText;

        public final TextView percentageText;

        public final TextView leftTimeText;

        public final TextView qualityText;

        public final TextView statusText;

        public final ImageView accelerateIcon;

        public final ImageView moreButton;

        public final View itemView;

        public final ImageView pauseOrStartButton;

        public final LottieAnimationView processingAnimation;

        public final ImageView selectIcon;

        public final RelativeLayout alwaysFailedLayout;

        public final TextView tipsText;

        public final LinearLayout feedbackTipsLayout;

        public final Button actionButton;

        /**
         * Fragment reference copied from the adapter's host when the holder is created. A null
         * owner turns off every action that needs the fragment except selection.
         */
        public FragmentRef owner;

        /**
         * The row and its child views share this holder as their click listener, and onClick tells
         * them apart by reference. Each listed id must exist in item_downloading_list, or the
         * setOnClickListener call on that view throws.
         */
        public DownloadingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            thumbnail = itemView.findViewById(R.id.img_thumbnail);
            thumbnailLayout = itemView.findViewById(R.id.cl_thumbnail);
            durationLayout = itemView.findViewById(R.id.rl_duration);
            durationText = itemView.findViewById(R.id.tv_duration);
            playIcon = itemView.findViewById(R.id.img_play);
            playInThumbnail = itemView.findViewById(R.id.img_play_in_thumbnail);
            playOnlineText = itemView.findViewById(R.id.tv_play_online);
            titleText = itemView.findViewById(R.id.tv_title);
            downloadProgress = itemView.findViewById(R.id.pb_download_progress);
            downloadProgressText = itemView.findViewById(R.id.tv_download_progress);
            percentageText = itemView.findViewById(R.id.tv_percentage);
            leftTimeText = itemView.findViewById(R.id.tv_left_time);
            qualityText = itemView.findViewById(R.id.tv_quality);
            statusText = itemView.findViewById(R.id.tv_download_status);
            accelerateIcon = itemView.findViewById(R.id.iv_accelerate_speed);
            moreButton = itemView.findViewById(R.id.img_more);
            pauseOrStartButton = itemView.findViewById(R.id.img_pause_or_start);
            processingAnimation = itemView.findViewById(R.id.lav_processing);
            selectIcon = itemView.findViewById(R.id.img_select);
            alwaysFailedLayout = itemView.findViewById(R.id.rl_download_always_failed);
            tipsText = itemView.findViewById(R.id.tv_tips);
            feedbackTipsLayout = itemView.findViewById(R.id.ll_feedback_tips);
            TextView tvFeedbackTips = itemView.findViewById(R.id.tv_feedback_tips);
            actionButton = itemView.findViewById(R.id.btn_action);

            actionButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreButton.setOnClickListener(this);
            pauseOrStartButton.setOnClickListener(this);
            selectIcon.setOnClickListener(this);
            playInThumbnail.setOnClickListener(this);
            playOnlineText.setOnClickListener(this);
            thumbnailLayout.setOnClickListener(this);
            feedbackTipsLayout.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int dataPosition = getContentPosition();
            // A negative content position means there is no data item to act on, so the tap is
            // dropped.
            if (dataPosition < 0) {
                LOG.d("onClick, dataPosition is " + dataPosition + ", ignore");
                return;
            }

            DownloadListAdapter3 adapter = DownloadListAdapter3.this;

            if (v == itemView) {
                // In selection mode a row tap toggles selection and posts PAYLOAD_SELECTION, so
                // only the select icon is redrawn.
                if (adapter.selectionMode) {
                    adapter.toggleSelection(dataPosition);
                    adapter.notifyItemChanged(getBindingAdapterPosition(), PAYLOAD_SELECTION);
                    return;
                }

                if (owner != null) {
                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                }

            } else if (v == moreButton) {
                if (owner != null) {
                    // Opens the bottom-sheet dialog for this task, handing it the task data before
                    // showing it.
                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                    DownloadingListFragment.DownloadingMoreDialogFragment moreDialogFragment =
                            new DownloadingListFragment.DownloadingMoreDialogFragment();
                    moreDialogFragment.downloadTask = item;
                    owner.fragment.showDialog(moreDialogFragment, "BottomSheetMoreFragment");
                }

            } else if (v == pauseOrStartButton) {
                if (owner != null) {
                    // The pause/start button passes the task to the presenter's onQueueTaskAdded,
                    // whatever the current status.
                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                    ((DownloadingListPresenter) owner.fragment.presenterDelegate.getPresenter()).onQueueTaskAdded(item);
                }

            } else if (v == selectIcon) {
                // Toggles selection even outside selection mode and without an owner.
                adapter.toggleSelection(dataPosition);
                adapter.notifyItemChanged(getBindingAdapterPosition(), PAYLOAD_SELECTION);

            } else if (v == actionButton) {
                if (owner != null) {

                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;

                    // Failure cause 2 reopens the source page only when the host activity is a
                    // MainActivity, and other activities do nothing. Any other cause restarts the
                    // task through the presenter's onQueueStarted.
                    if (item.status == 2) {

                        DownloadingListFragment fragment = owner.fragment;
                        FragmentActivity activity = fragment.getActivity();

                        if (activity instanceof MainActivity) {

                            AnalyticsTracker.getInstance().trackEvent("click_open_expired_link", null);

                            // Reports the event and reorders the queue with this task's id, then
                            // opens the page url kept in directory in the browser and marks that
                            // url as opened.
                            owner.fragment.presenterDelegate.getPresenter().onQueueReordered(new long[]{item.taskId});

                            ((MainActivity) activity).openBrowserUrl(item.directory, false, false);

                            DownloadEvents.getInstance()
                                    .markUrlOpened(item.directory);
                        }
                    } else {
                        ((DownloadingListPresenter) owner.fragment.presenterDelegate.getPresenter())
                                .onQueueStarted(new long[]{item.taskId});
                    }
                }
            } else if (v == playInThumbnail || v == playOnlineText) {
                if (owner != null) {
                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                    // Both play controls open the preview for this task through the fragment.
                    DownloadingListFragment.previewImage(owner.fragment, item);
                }

            } else if (v == thumbnailLayout) {
                // The thumbnail area acts like the play icon, but only while that icon is visible,
                // which bindContentViewHolder links to hasDownloadData.
                if (playInThumbnail.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (owner != null) {
                    DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                    DownloadingListFragment.previewImage(owner.fragment, item);
                }

            } else if (v == feedbackTipsLayout) {
                // Feedback needs an owner, a page url in directory and a url in pageTitle. If any
                // is missing the tap does nothing.
                if (owner == null) {
                    return;
                }

                DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                String webUrl = item.directory;
                if (TextUtils.isEmpty(webUrl)) {
                    return;
                }

                String webUrlHost = StringUtils.getRegistrableDomain(webUrl);
                String videoUrl = item.pageTitle;
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }

                int errorCode = item.status;

                // The analytics event carries the page url, its registrable domain, the url from
                // pageTitle and the failure cause as a string.
                HashMap<String, Object> params = new HashMap<>();
                params.put("web_url", webUrl);
                params.put("web_url_host", webUrlHost);
                params.put("video_url", videoUrl);
                params.put("error_code", String.valueOf(errorCode));
                AnalyticsTracker.getInstance().trackEvent("download_video_failed_v3", params);

                // The feedback body repeats these values on four lines, for example "webUrl:…",
                // "host:…", "videoUrl:…" and "errorCode:2".
                StringBuilder builder = new StringBuilder();
                builder.append("webUrl:").append(webUrl).append("\n")
                        .append("host:").append(webUrlHost).append("\n")
                        .append("videoUrl:").append(videoUrl).append("\n")
                        .append("errorCode:").append(errorCode);
                String extra = builder.toString();
                // requireActivity throws if the fragment is not attached to an activity.
                Activity activity = owner.fragment.requireActivity();
                FeedbackParam param = new FeedbackParam();
                param.feedbackTypes = new String[]{"Download Issue"};
                param.content = extra;
                Intent intent = new Intent(activity, FeedbackActivity.class);
                intent.putExtra("param", param);
                activity.startActivity(intent);
            }
        }

        /**
         * A long press switches the fragment into edit mode and selects the pressed row.
         */
        @Override
        public final boolean onLongClick(View v) {
            int dataPosition = getContentPosition();
            if (dataPosition < 0) {
                LOG.d("onClick, data position is " + dataPosition + ", ignore");
                return false;
            }

            boolean res = false;
            DownloadListAdapter3 adapter = DownloadListAdapter3.this;
            // Edit mode and the analytics event need an owner. The selection below happens either
            // way.
            if (owner != null) {
                DownloadTaskData item = adapter.items.get(dataPosition).taskData;
                owner.fragment.setEditMode(true);
                AnalyticsTracker.getInstance().trackEvent("long_press_downloading_item", null);
                res = true;
            }

            adapter.addSelection(dataPosition);
            adapter.notifyItemChanged(getBindingAdapterPosition(), PAYLOAD_SELECTION);
            // Returns true only when there is an owner and the position is selected after
            // addSelection. Otherwise it returns false, so the long press is not reported as
            // handled.
            if (adapter.isPositionSelected(dataPosition)) {
                adapter.notifyItemChanged(getBindingAdapterPosition(), PAYLOAD_SELECTION);
            } else {
                return false;
            }
            return res;
        }
    }

    /**
     * Ad row holder whose only job is to choose the native ad layout.
     */
    public static final class NativeAdViewHolder extends AdViewHolder {

        public NativeAdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final AdViewConfig createAdConfig() {

            Context context = this.context;

            float widthInDp = AppUtils.getScreenWidthDp(context);
            boolean enabled = BrowserConfig.enabled;
            // Screens wider than 500dp get the large layout and the rest get the small one, so a
            // 600dp tablet gets the large layout and a 411dp phone the small one.
            if (widthInDp > 500) {
                return NativeAdFactory.largeLayout();
            }

            return NativeAdFactory.smallLayout();
        }
    }
}
