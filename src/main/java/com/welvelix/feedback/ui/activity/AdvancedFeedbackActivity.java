/*
 * Shows a feedback form where the user picks topics, writes text, gives a contact, optionally
 * attaches a log and adds images, then submits through the presenter. onCreate wires the views and
 * listeners, fills the text from the intent's parcelable and hands its preset feedback types to
 * the presenter. Topic lists arrive through updateSelection and picked images through
 * updateImages, and each is copied into its adapter. onStop stores the typed content and contact
 * in the presenter, and onStart puts them back. sendFeedback gathers the form and the intent
 * parameters into a FeedbackParamsBuilder for the presenter.
 */
package com.welvelix.feedback.ui.activity;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.ViewClickListener;

import controller.FeedbackController;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FlowLayoutManager;

import feedback.listener.AccountPickerFocusListener;
import feedback.listener.ActionClickListener;
import feedback.listener.FeedbackTextWatcher;
import feedback.listener.LayoutChangeListener;
import feedback.listener.OpenImageClickListener;
import feedback.listener.RemoveItemClickListener;
import feedback.listener.SwitchClickListener;
import feedback.listener.TopicToggleListener;

import feedback.FeedbackParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(FeedbackPresenter.class)
public class AdvancedFeedbackActivity extends BaseFeedbackActivity {
    public static final int NONE;

    public final TopicAdapter topicAdapter = new TopicAdapter();
    public final ImageAdapter imageAdapter = new ImageAdapter();
    public EditText contentInput;
    public EditText contactInput;
    public ImageView checkView;
    public Button submitButton;
    public RecyclerView typesView;
    /**
     * Parcelable read from the intent extra "param". It may be null, and every read of it in this
     * class checks for that.
     */
    public FeedbackParam param;
    public NestedScrollView scrollView;
    /**
     * One-shot receiver for the account name returned with request code 32. It is cleared as soon
     * as that result arrives.
     */
    public Consumer<String> accountCallback;

    static {
        NONE = 0;
    }

    /**
     * Enables submit only when at least one topic is selected and the content field holds any
     * text, spaces included. Both checks always run because they are joined with a
     * non-short-circuit &. A missing adapter or missing text counts as false.
     */
    public static void updateSubmitButton(AdvancedFeedbackActivity activity) {
        boolean anyTopicSelected = Optional.ofNullable((TopicAdapter) activity.typesView.getAdapter())
                .map(adapter -> !adapter.selectedTopics.isEmpty()).orElse(false);
        boolean contentValid = Optional.ofNullable(activity.contentInput.getText())
                .map(text -> text.length() > 0).orElse(false);
        activity.submitButton.setEnabled(anyTopicSelected & contentValid);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void updateSelection(final ArrayList<FeedbackTopicInfo> topics, final int[] selected) {
        // Replaces the topic list but keeps selectedTopics, so earlier selections stay marked if
        // their ids show up again.
        topicAdapter.topics.clear();
        topicAdapter.topics.addAll(topics);
        // Only the first preset index is used, and only when it lies inside the list. For example,
        // selected {2} with five topics marks the third topic, keyed by its id.
        if (selected != null && selected.length > 0 && selected[0] >= 0 && selected[0] < topics.size()) {
            final var topic = topics.get(selected[0]);
            topicAdapter.selectedTopics.put(topic.id, topic);
        }
        topicAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void updateImages(final ArrayList<Uri> uris) {
        imageAdapter.images.clear();
        // A null list just empties the adapter, leaving only the add tile.
        if (uris != null) imageAdapter.images.addAll(uris);
        imageAdapter.notifyDataSetChanged();
    }

    public final void sendFeedback() {
        final var contact = contactInput.getText().toString().trim();
        final var content = contentInput.getText().toString().trim();
        final var presenter = presenterDelegate.getPresenter();
        // Topic ids come from a HashMap, so their order in the array is not tied to the order
        // shown on screen.
        final var topics = topicAdapter.selectedTopics.values()
                .stream().map(topic -> topic.id).toArray(String[]::new);
        final var sendLog = checkView.isSelected();
        // The adapter's own list is passed as the attachments, not a copy.
        final var uris = imageAdapter.images;
        final var source = param == null ? null : param.source;
        final var email = param == null ? null : param.email;
        final var extra = param == null ? null : param.extras;
        final var params = new FeedbackParamsBuilder(topics);
        params.content = content;
        params.attachments = uris;
        params.contact = contact;
        params.attachLog = sendLog;
        params.email = email;
        params.type = 0;
        params.source = source;
        params.extras = extra;
        presenter.onItemSelected(params);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The parent call runs first, so image results with code 28 are still handled there.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32) {
            if (resultCode == RESULT_OK) {
                final var account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // fire callback on auth done.
                Optional.ofNullable(accountCallback).ifPresent(callback -> callback.accept(account));
            }
            // Cleared whatever the result code is, so each callback gets at most one answer.
            accountCallback = null;
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_feedback);
        param = getIntent().getParcelableExtra("param");
        contentInput = findViewById(R.id.et_content);
        contactInput = findViewById(R.id.et_contact_method);
        checkView = findViewById(R.id.iv_check);
        submitButton = findViewById(R.id.btn_submit);
        final var switcher = (TextView) findViewById(R.id.tv_upload_log);
        final var close = (FrameLayout) findViewById(R.id.fr_back);
        typesView = findViewById(R.id.rv_feedback_types);
        final var imagesView = (RecyclerView) findViewById(R.id.rv_feedback_images);
        scrollView = findViewById(R.id.v_feedback_scrollview);
        close.setOnClickListener(new com.bytedance.sdk.openadsdk.common.d_2(this, 1));
        typesView.setAdapter(topicAdapter);
        typesView.setLayoutManager(new FlowLayoutManager());
        // Without an item animator, rebinding a toggled topic updates it in place with no change
        // animation.
        typesView.setItemAnimator(null);

        imagesView.setAdapter(imageAdapter);
        imagesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesView.setHasFixedSize(true);
        scrollView.addOnLayoutChangeListener(new LayoutChangeListener(this));
        submitButton.setOnClickListener(new ViewClickListener(this, 2));
        contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
        contactInput.setOnFocusChangeListener(new AccountPickerFocusListener(this));
        final var callback = new SwitchClickListener(this, 0);
        checkView.setOnClickListener(callback);
        switcher.setOnClickListener(callback);
        // Log attachment starts switched on; sendFeedback reads this selected state.
        checkView.setSelected(true);

        // Content from the intent is applied here, but onStart, which runs after this, may
        // overwrite it with text saved in onStop.
        if (getIntent() != null && param != null) {
            final var content = param.content;
            if (!TextUtils.isEmpty(content)) contentInput.setText(content);
        }
        // Binds the empty image list so the add tile shows from the start.
        updateImages(null);
        // Hands the preset feedback types from the intent, or null, to the presenter.
        presenterDelegate.getPresenter().setSelectedItems(param == null ? null : param.feedbackTypes);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // restore unsaved input
        final var unsaved = presenterDelegate.getPresenter().getPairValue();
        // Nothing is restored when the presenter has no saved pair, and in that case the account
        // email fallback below is not tried either.
        if (unsaved != null) {
            final var content = unsaved.first;
            final var contact = unsaved.second;
            if (!TextUtils.isEmpty(content)) contentInput.setText(content);
            if (!TextUtils.isEmpty(contact)) {
                contactInput.setText(contact);
            } else {
                // With no saved contact, the contact field falls back to the account's contact
                // email when one exists.
                final var email = FeedbackController.get(this).accountInfo.getContactEmail();
                if (!TextUtils.isEmpty(email)) contactInput.setText(email);
            }
        }
    }

    @Override
    public final void onStop() {
        // Captured before super.onStop so the presenter keeps the typed text for onStart to
        // restore.
        final var content = contentInput.getText().toString().trim();
        final var contact = contactInput.getText().toString().trim();
        presenterDelegate.getPresenter().putPair(content, contact);
        super.onStop();
    }

    /**
     * Holds the thumbnail and its delete button for one image slot, or for the add tile.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView deleteView;


        public ImageViewHolder(@NonNull final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_feedback_image, parent, false));
            imageView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public TopicViewHolder(@NonNull final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_feedback_topic, parent, false));
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Adapter for the topic chips. selectedTopics maps topic id to topic and is read by
     * updateSubmitButton and sendFeedback.
     */
    public final class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {

        public final AdvancedFeedbackActivity activity = AdvancedFeedbackActivity.this;

        public final ArrayList<FeedbackTopicInfo> topics = new ArrayList<>();
        public final HashMap<String, FeedbackTopicInfo> selectedTopics = new HashMap<>();

        @Override
        public final int getItemCount() {
            return topics.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull final TopicViewHolder holder, final int position) {
            final var topic = topics.get(position);
            holder.nameView.setText(topic.name);
            // Selection is shown through the view's selected state, looked up by topic id.
            holder.nameView.setSelected(selectedTopics.containsKey(topic.id));
            // A new click listener is created on each bind so it refers to this holder and topic.
            holder.itemView.setOnClickListener(new TopicToggleListener(this, holder, topic));
        }

        @NonNull
        @Override
        public final TopicViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new TopicViewHolder(parent);
        }
    }

    /**
     * Adapter for the image strip. It shows the URIs passed to updateImages, plus a trailing add
     * tile while there are fewer than four.
     */
    public final class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        public final AdvancedFeedbackActivity activity = AdvancedFeedbackActivity.this;

        public final ArrayList<Uri> images = new ArrayList<>();


        @Override
        public final int getItemCount() {
            // Example: two images give three items, the last one being the add tile; four images
            // give four items and no add tile.
            return images.size() < 4 ? images.size() + 1 : images.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
            if (position < images.size()) {
                final var uri = images.get(position);
                // Image loading is handed to the controller's account info, together with both
                // views.
                FeedbackController.get(AdvancedFeedbackActivity.this).accountInfo.loadImage(AdvancedFeedbackActivity.this, uri, holder.imageView, holder.deleteView);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new OpenImageClickListener(this, uri));
                holder.deleteView.setOnClickListener(new RemoveItemClickListener(this, holder));
            } else {
                holder.imageView.setImageResource(R.drawable.ic_add_img);
                holder.deleteView.setVisibility(View.GONE);
                // Positions past the images form the add tile: the delete button is hidden and the
                // click gets action 0 instead of opening an image.
                holder.imageView.setOnClickListener(new ActionClickListener(this, 0));
            }
        }

        @NonNull
        @Override
        public final ImageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new ImageViewHolder(parent);
        }
    }
}
