/*
 * Shows a feedback form with a topic list, a description box, a contact email box, an optional
 * rating and up to four attached screenshots. The submit button is enabled only while the input
 * passes the checks in updateSubmitButtonState. Options come from the FeedbackParam extra named
 * "param", which may be absent, and the presenter supplies the topic list through updateSelection
 * and the saved draft through getPairValue. Drafts go back to the presenter in onStop and are
 * restored in onStart, so a restored description replaces any content prefilled from the param.
 * After a send the presenter calls setLoading, which clears both inputs on success.
 */
package com.welvelix.feedback.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.applovin.impl.m9_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsListView;

import feedback.listener.ActionClickListener2;
import feedback.listener.AppCallbackHandler;
import feedback.listener.DialogActionClickListener;
import feedback.listener.FeedbackSubmitClickListener;
import feedback.listener.OptionClickListener;
import feedback.listener.SetSecurityResultHandler;
import feedback.listener.TagRemoveClickListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.bridge.FeedbackOptionSelectedListener;
import app.log.Logger2;
import app.startup.CommonAppDelegate;
import config.FeedbackConfig;
import player.PlaylistView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseFeedbackActivity {
    public static final Logger2 logger = new Logger2("FeedbackActivity");
    public String selectedFeedbackType;
    public EditText contentInput;
    public EditText contactInput;
    public CheckBox uploadLogsCheckBox;
    public FeedbackTypeOptionsListView typeOptionsView;
    public LinearLayout attachmentsLayout;
    public View addImageView;
    public Button submitButton;
    public MaterialRatingBar ratingBar;

    /**
     * Created in onStart with registerForActivityResult.
     */
    public ActivityResultLauncher<Intent> attachImageLauncher;
    /**
     * Null when the launching Intent has no "param" extra, which is why every read of it below
     * checks for null first.
     */
    public FeedbackParam param;

    /**
     * The layout is set directly with setContentView in onCreate, so no layout id is returned
     * here.
     */
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void setLoading(boolean loading) {
        // The presenter passes true after a successful send; clearing the inputs fires
        // textWatcher, which re-evaluates the submit button.
        if (loading) {
            this.contentInput.setText(null);
            this.contactInput.setText(null);
        }
        super.setLoading(loading);
    }

    @Override
    public void updateSelection(ArrayList<FeedbackTopicInfo> feedbackTypeInfos, @Nullable int[] selectPos) {
        // Only the first requested position is used, and -1 marks no preselection when selectPos
        // is null or empty.
        this.typeOptionsView.setOptions(selectPos != null && selectPos.length > 0 ? selectPos[0] : -1, feedbackTypeInfos);
    }

    @Override
    public void updateImages(@Nullable ArrayList<Uri> attachmentUris) {
        // The strip is rebuilt from scratch on each call, so the list must be the full current set
        // of attachments; null leaves only the add tile.
        this.attachmentsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int imageCount = 0;
        if (null != attachmentUris) {
            imageCount = attachmentUris.size();
            for (Uri imageUri : attachmentUris) {
                View itemView = inflater.inflate(R.layout.grid_item_image_attachment, this.attachmentsLayout, false);
                // Tagging both the item and its remove icon with the Uri ties each view to its
                // attachment.
                itemView.setTag(imageUri);
                itemView.setOnClickListener(new ActionClickListener2(this, imageUri, 0));
                ImageView imageView = itemView.findViewById(R.id.iv_attachment_image);
                ImageView removeView = itemView.findViewById(R.id.iv_remove);
                removeView.setTag(imageUri);
                removeView.setOnClickListener(new TagRemoveClickListener(this, itemView, 0));
                this.attachmentsLayout.addView(itemView);

                // Load thumbnail
                CommonAppDelegate delegate = FeedbackConfig.getInstance(this).delegate;
                // Glide is given the delegate host's context rather than this activity.
                if (imageUri != null && imageView != null) {
                    Glide.with(delegate.host.context).load(imageUri).into(imageView);
                }
            }
        }

        // Show the add button while fewer than 4 images are attached
        if (imageCount < 4) {
            // For example, 3 images give 3 tiles plus the add tile, while 4 images give just the 4
            // tiles and no way to add more.
            addAddImageButton();
        }
    }

    public void addAddImageButton() {
        // Removing any earlier add tile first keeps a single add tile in the strip when this runs
        // without a preceding removeAllViews.
        if (this.addImageView != null) {
            this.attachmentsLayout.removeView(this.addImageView);
        }
        this.addImageView = LayoutInflater.from(this).inflate(R.layout.grid_item_image_attachment, this.attachmentsLayout, false);
        ImageView imageView = this.addImageView.findViewById(R.id.iv_attachment_image);
        ImageView removeView = this.addImageView.findViewById(R.id.iv_remove);
        // The add tile reuses the attachment item layout, so its remove icon is hidden and its
        // image is replaced by the add icon.
        removeView.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.ic_add_picture_select);
        imageView.setOnClickListener(new FeedbackSubmitClickListener(this));
        this.attachmentsLayout.addView(this.addImageView);
    }

    public void hideKeyboard() {
        // Clearing focus on both inputs leaves no text field focused once the IME is hidden.
        this.contentInput.clearFocus();
        this.contactInput.clearFocus();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Hide the IME
        new WindowInsetsControllerCompat(window, decorView).hide(8);
    }

    public void updateSubmitButtonState() {
        boolean valid;

        valid = false;

        List<FeedbackTopicInfo> types = this.typeOptionsView.getFeedbackTypeInfos();
        String body = this.contentInput.getText().toString().trim();
        String email = this.contactInput.getText().toString().trim();
        // Passes when no topic list exists or one topic is selected, and the description is either
        // at least 10 trimmed characters or empty with inputOptional set. For example, "App
        // crashes" (11 chars) passes, while "Too slow" (8 chars) fails even when input is
        // optional, since a non-empty description must still reach 10.
        if ((types == null || this.typeOptionsView.getFeedbackTypeInfos().isEmpty() || this.typeOptionsView.getSelectedFeedbackTypeInfo() != null) && ((this.param != null && this.param.inputOptional && TextUtils.isEmpty(body)) || (!TextUtils.isEmpty(body) && body.length() >= 10))) {
            // An empty email fails unless input is optional, and a non-empty email must match
            // Patterns.EMAIL_ADDRESS even when input is optional.
            if ((this.param == null || !this.param.inputOptional) && TextUtils.isEmpty(email)) {
                valid = false;
            } else if (!TextUtils.isEmpty(email)) {
                valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            } else {
                valid = true;
            }
        }
        this.submitButton.setEnabled(valid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Sets the window background colour before the layout is inflated.
        window.setBackgroundDrawable(new ColorDrawable(getColor(R.color.feedback_bg_color)));

        setContentView(R.layout.activity_feedback);

        param = (FeedbackParam) getIntent().getParcelableExtra("param");

        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        // Uses the caller's title when given, otherwise the default feedback string.
        String title = param == null || param.title == null ? getString(R.string.feedback) : param.title;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(title);
        titleBar.titleTextColor = getColor(R.color.th_text_primary);
        titleBar.iconTintColor = getColor(R.color.th_text_primary);
        configure.setBackgroundColorRes(R.color.transparent);
        titleBar.elevation = 0.0F;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DialogActionClickListener(this, 0));
        configure.apply();

        contentInput = findViewById(R.id.et_content);
        contactInput = findViewById(R.id.et_contact_method);
        uploadLogsCheckBox =  findViewById(R.id.cb_upload_logs);
        typeOptionsView = findViewById(R.id.v_feedback_type_options);
        ratingBar = findViewById(R.id.rating_bar_view);
        submitButton = findViewById(R.id.btn_submit);
        attachmentsLayout = findViewById(R.id.v_attach_images);

        typeOptionsView.setOptionSelectedListener(new FeedbackOptionSelectedListener(this));
        submitButton.setOnClickListener(new OptionClickListener(this, 0));

        // Optional mode only relabels the description and contact headings; the relaxed checks
        // live in updateSubmitButtonState.
        if (param != null && param.inputOptional) {
            TextView sub = findViewById(R.id.tv_description);
            sub.setText(getString(R.string.text_issue_description_optional));

            sub = findViewById(R.id.tv_from);
            sub.setText(getString(R.string.text_feedback_from_optional));
        }

        TextView sub = findViewById(R.id.tv_related_images);
        sub.setText(getString(R.string.text_add_issue_screenshots_optional));

        // 一键回填
        if (getIntent() != null) {
            // Prefills the description from param.content; onStart may still replace it with a
            // saved draft.
            if (param != null) {
                String content = param.content;
                if (!TextUtils.isEmpty(content)) {
                    contentInput.setText(content);
                }
            }
        }

        // The watchers are attached after the prefill, so that setText triggers no check; the
        // explicit updateSubmitButtonState call below sets the initial button state instead.
        contentInput.addTextChangedListener(textWatcher);
        contactInput.addTextChangedListener(textWatcher);

        // The rating area is shown only when the caller sets showRate; rateText, when given,
        // replaces its label.
        boolean enableRate = param != null && param.showRate;
        findViewById(R.id.v_rate_area).setVisibility(enableRate ? View.VISIBLE : View.GONE);
        ratingBar.setOnRatingChangeListener(new SetSecurityResultHandler(this));
        if (param != null) {
            if (param.rateText != null) {
                TextView rateText = findViewById(R.id.tv_rate);
                rateText.setText(param.rateText);
            }
        }

        findViewById(R.id.btn_choose_from_account).setOnClickListener(new m9_2(this, 1));

        updateSubmitButtonState();

        // Starts with an empty attachment strip that holds only the add tile.
        updateImages(null);

        PlaylistView presenter = presenterDelegate.getPresenter();
        // Asks the presenter to build the topic list and preselect param.feedbackTypes, and the
        // presenter answers through updateSelection.
        presenter.setSelectedItems(param != null ? param.feedbackTypes : null);

        View mainView = findViewById(R.id.main);
        AppCallbackHandler monitor = new AppCallbackHandler();
        ViewCompat.setOnApplyWindowInsetsListener(mainView, monitor);
        // Available from API 29 on, so older versions keep the system navigation bar contrast.
        if (Build.VERSION.SDK_INT >= 29)
            window.setNavigationBarContrastEnforced(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the draft saved by onStop; because this runs after onCreate, a non-empty saved
        // description overrides the one prefilled from param.
        Pair<String, String> pair = presenterDelegate.getPresenter().getPairValue();
        if (pair != null) {
            String content = pair.first;
            String contact = pair.second;
            if (!TextUtils.isEmpty(content)) {
                contentInput.setText(content);
            }
            if (!TextUtils.isEmpty(contact)) {
                contactInput.setText(contact);
            } else {
                CommonAppDelegate appDelegate = FeedbackConfig.getInstance(this).delegate;
                String defaultEmail = "";

                if (!TextUtils.isEmpty(defaultEmail)) {
                    contactInput.setText(defaultEmail);
                }
            }
        }


        this.attachImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.applovin.impl.sdk.ad.g_2(this));
    }

    @Override
    public void onStop() {
        // Trimmed text is stored, so whitespace-only input is saved as an empty draft; this runs
        // before super.onStop while the presenter's view is still set.
        String content = contentInput.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        presenterDelegate.getPresenter().putPair(content, contact);
        super.onStop();
    }

    /**
     * An instance field is initialised before onCreate runs, so it exists when the inputs register
     * it; both callbacks recheck the submit state on every edit.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            updateSubmitButtonState();
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
            updateSubmitButtonState();
        }
    };
}
