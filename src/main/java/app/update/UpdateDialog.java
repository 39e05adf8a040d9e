/*
 * Builds an app-update prompt as a dialog fragment from a LatestVersionInfo parcelable passed
 * under the "versionInfo" argument. The prompt has a themed update button, not-now and skip
 * buttons, a title, an optional banner and a list of release notes. Banner visibility and button
 * placement depend on isLargeScreen. onCreateDialog applies them once, and onConfigurationChanged
 * applies them again after rotation or resize. Banner loading runs on a background thread and is
 * handed a DetachSafeRunnable around the kind-0 collapse step, so that step does nothing once the
 * fragment is detached. Missing arguments, a missing activity or missing version info lead to
 * createFallbackDialog instead.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.AspectRatioImageView;

import app.common.StringHelper;
import app.dialog.ThemedDialogBuilder;
import app.download.ui.MultiActionClickListener32;
import app.util.DimenUtils;
import app.work.TaskRunnable;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class UpdateDialog extends BaseDialogFragment {

    /**
     * These views are assigned only in onCreateDialog and stay null when the fallback dialog is
     * used, which is why onConfigurationChanged checks them first.
     */
    public Button positiveButton;
    public AspectRatioImageView bannerImage;
    public TextView titleView;
    public RecyclerView notesList;
    public View buttonsLayout;

    /**
     * Returns true when the usable height is at least 500dp. It returns false with no activity,
     * and a null configuration counts as height 0. For example, an 800x480dp landscape screen
     * takes min 480 and is not large, while the same device in portrait uses 800 and is large.
     */
    public final boolean isLargeScreen() {
        Context context = getActivity();
        if (context == null) {
            return false;
        }

        Configuration config = context.getResources().getConfiguration();
        float height;
        if (config == null) {
            height = 0;
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the shorter side is the usable height
            height = Math.min(config.screenWidthDp, config.screenHeightDp);
        } else {
            height = config.screenHeightDp;
        }

        return height >= 500;
    }

    /**
     * On small screens the button row is pinned to the parent bottom and the notes list is placed
     * above it. On large screens the button row is placed directly below the list. Each branch
     * removes the rule the other branch adds, so repeated calls across orientation changes never
     * leave both arrangements active.
     */
    public final void updateLayoutRules() {
        if (!isLargeScreen()) {
            ((RelativeLayout.LayoutParams)this.buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams)this.buttonsLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams)this.notesList.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
        } else {
            ((RelativeLayout.LayoutParams)this.notesList.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams)this.buttonsLayout.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams)this.buttonsLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
        }

    }

    /**
     * Reapplies layout rules and banner visibility for the new size. The null checks skip this
     * when the dialog layout was never inflated.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.buttonsLayout != null && this.notesList != null) {
            this.updateLayoutRules();
        }
        if (this.bannerImage != null) {
            // Hide this banner if the screen is small
            if (!this.isLargeScreen()) {
                this.bannerImage.setVisibility(View.GONE);
            } else {
                this.bannerImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The update layout is inflated only when arguments, an activity and the "versionInfo"
     * parcelable are all present. In every other case inlineLayout stays null and the fallback
     * dialog is returned.
     */
    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        View inlineLayout = null;
        if (arguments != null && this.getActivity() != null) {
            LatestVersionInfo latestVersionInfo = arguments.getParcelable("versionInfo");
            if (latestVersionInfo != null) {
                inlineLayout = View.inflate(this.getActivity(), R.layout.dialog_update, null);

                this.positiveButton = inlineLayout.findViewById(R.id.btn_positive);
                this.positiveButton.setBackgroundResource(R.drawable.shape_bg_rectangle_light_orange);
                this.positiveButton.setText(R.string.update);
                this.positiveButton.setTextColor(UpdateConfig.getInstance().theme.textColor);
                // A background color of 0 leaves the layout's own background unchanged.
                int backgroundColor = UpdateConfig.getInstance().theme.backgroundColor;
                if (backgroundColor != 0) {
                    View content = inlineLayout.findViewById(com.ironsource.adqualitysdk.sdk.R.id.content);
                    content.setBackgroundColor(backgroundColor);
                }
                this.positiveButton.setOnClickListener(new AdPromptBaseDialog(this, latestVersionInfo));
                TextView notNowButton = inlineLayout.findViewById(R.id.btn_not_now);
                notNowButton.setOnClickListener(new androidx.mediarouter.app.d_2(this, 3));
                TextView skipButton = inlineLayout.findViewById(R.id.btn_skip);
                skipButton.setOnClickListener(new MultiActionClickListener32(this, 1));
                // When i is set the whole negative-button row is hidden, leaving only the update
                // button. Otherwise only the skip button can be hidden, and only when UpdateConfig
                // disallows skipping.
                if (latestVersionInfo.i) {
                    LinearLayout negativeButtonsView = inlineLayout.findViewById(R.id.ll_negative_buttons);
                    negativeButtonsView.setVisibility(View.GONE);
                } else {
                    if (!UpdateConfig.getInstance().isSkipAllowed()) {
                        skipButton.setVisibility(View.GONE);
                    }
                }

                this.titleView = inlineLayout.findViewById(R.id.tv_title);
                Context context = this.getActivity();
                String title = latestVersionInfo.h;
                // An empty h falls back to update_title_with_version formatted with c.
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.update_title_with_version, latestVersionInfo.c);
                }
                this.titleView.setText(title);
                this.buttonsLayout = inlineLayout.findViewById(R.id.ll_buttons);

                this.bannerImage = inlineLayout.findViewById(R.id.iv_indicate_image);
                // The collapse step is built once. Small screens run it directly, and large
                // screens hand it, wrapped for detach safety, to the banner loader.
                UpdateActionRunnable updateActionRunnable = new UpdateActionRunnable(this, 0);
                if (this.isLargeScreen()) {
                    // With a non-empty j, the banner is shown with center crop and a 5dp bottom
                    // margin before any image arrives. Without one, the bundled top-banner
                    // drawable is used.
                    if (!TextUtils.isEmpty(latestVersionInfo.j)) {
                        this.bannerImage.setVisibility(View.VISIBLE);
                        this.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.bannerImage.getLayoutParams();
                        params.setMargins(0, 0, 0, DimenUtils.dpToPx(5.0F));

                        this.bannerImage.requestLayout();
                        UpdateConfig.UrlResolver urlResolver = UpdateConfig.getInstance().urlResolver;
                        String url = latestVersionInfo.j;
                        DetachSafeRunnable detachSafeRunnable = new DetachSafeRunnable(this, updateActionRunnable);
                        if (url == null) {
                            detachSafeRunnable.runIfAttached();
                        }
                        // A resolved URL that passes StringHelper.isValid is fetched by
                        // ImageDownloadRunnable on a new thread. Otherwise the raw j value goes to
                        // TaskRunnable kind 1 on a new thread. Both receive the detach-safe
                        // collapse step.
                        String resolved = urlResolver.resolve(url);
                        if (StringHelper.isValid(resolved)) {
                            new Thread(new ImageDownloadRunnable(0, resolved, detachSafeRunnable)).start();
                        } else {
                            new Thread(new TaskRunnable(1, url, detachSafeRunnable)).start();
                        }
                    } else {
                        this.bannerImage.setImageResource(R.drawable.pic_update_top_banner);
                        this.bannerImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Small screens never show a banner, so the collapsed title layout is applied
                    // at once.
                    updateActionRunnable.run();
                }

                this.notesList = inlineLayout.findViewById(R.id.rv_update);
                String[] updateNotes = latestVersionInfo.d;
                // A null or empty notes array hides the list rather than showing an empty
                // RecyclerView.
                if (updateNotes == null || updateNotes.length <= 0) {
                    this.notesList.setVisibility(View.GONE);
                } else {
                    UpdateDialog.UpdateNotesAdapter itemAdapter = new UpdateDialog.UpdateNotesAdapter(updateNotes);
                    this.notesList.setAdapter(itemAdapter);
                    this.notesList.setVisibility(View.VISIBLE);
                }
            }
        }

        if (inlineLayout == null) {
            return this.createFallbackDialog();
        } else {
            // The rules must be applied after notesList and buttonsLayout are both assigned,
            // because updateLayoutRules reads both views' layout params.
            this.updateLayoutRules();
            Dialog dialog = new ThemedDialogBuilder(this.requireContext()).setView(inlineLayout).create();
            dialog.setOnShowListener(new UpdateDialogShowListener(this));
            return dialog;
        }
    }

    /**
     * Caches the note text view so that binding a row does not have to look it up again.
     */
    public static final class UpdateNoteViewHolder extends RecyclerView.ViewHolder {

        public final TextView contentView;

        public UpdateNoteViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.tv_list_item_update_content);
            ImageView view1 = itemView.findViewById(R.id.dot_view);
        }
    }

    /**
     * Shows one row per note string. It is an inner class so that onCreateViewHolder can reach the
     * fragment's context.
     */
    public final class UpdateNotesAdapter extends RecyclerView.Adapter<UpdateDialog.UpdateNoteViewHolder> {

        public final String[] notes;

        public UpdateNotesAdapter(String[] input) {
            this.notes = input;
        }

        @Override
        public final int getItemCount() {
            return this.notes.length;
        }

        /**
         * The id is derived from the note's hashCode, so equal strings give equal ids.
         */
        @Override
        public final long getItemId(int position) {
            return this.notes[position].hashCode();
        }

        @Override
        public final void onBindViewHolder(@NonNull UpdateDialog.UpdateNoteViewHolder holder, int position) {
            holder.contentView.setText(this.notes[position]);
        }

        /**
         * Inflates dialog_update_item against the parent without attaching it, because
         * RecyclerView attaches rows itself. requireContext throws if the fragment is no longer
         * attached.
         */
        @NonNull
        @Override
        public final UpdateDialog.UpdateNoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Object inflaterObj = UpdateDialog.this.requireContext().getSystemService("layout_inflater");
            View view = ((LayoutInflater) inflaterObj).inflate(R.layout.dialog_update_item, parent, false);
            return new UpdateNoteViewHolder(view);
        }
    }
}
