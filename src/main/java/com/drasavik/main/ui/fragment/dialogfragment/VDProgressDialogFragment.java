/*
 * A dialog fragment that shows either a progress panel or a result panel, with an optional native
 * ad below them. Its initial state comes from a ProgressParam stored in the arguments by
 * newInstance and applied in onViewCreated; later states arrive through applyProgressParam or
 * direct writes to its public view fields by the host. On dismissal it posts an empty
 * "vd_progress_dialog_on_dismiss" fragment result, so the host can react.
 */
package com.drasavik.main.ui.fragment.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads5.AdManager;
import adtypes.AdType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.ui.dialog.ActionClickListener2;
import app.ui.dialog.NativeAdLoadedListener;

import feedback.listener.OptionClickListener;

import nativeads.NativeAdFactory;

import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The public view fields are assigned only in onViewCreated and are null before that. Hosts must
 * not call applyProgressParam or touch the fields until the view exists.
 */
public class VDProgressDialogFragment extends ThinkDialogFragment {
    public ProgressBar progressBar;
    public TextView progressValueText;
    public TextView progressTitleText;
    public TextView progressComment1Text;
    public TextView progressComment2Text;
    public Button cancelButton;
    public TextView resultTitleText;
    public TextView resultCommentText;
    public ImageView resultImage;
    public View progressLayout;
    public View resultLayout;
    public ViewGroup adContainer;
    /**
     * Handle returned when the native ad load starts; it stays null when no ad is requested.
     */
    public AdManager.AdLoadHandle adLoadSubscription;

    /**
     * The cancelable flag is applied right away. The full parameters travel in the arguments
     * Bundle, so they are reapplied whenever the view is created, including after recreation.
     */
    public static VDProgressDialogFragment newInstance(final ProgressParam progressParam, final String adScene) {
        final VDProgressDialogFragment me = new VDProgressDialogFragment();

        me.setCancelable(progressParam.cancelable);
        final Bundle args = new Bundle();
        args.putParcelable("init_progress_param", progressParam);
        args.putString("ad_scene", adScene);
        me.setArguments(args);
        return me;
    }

    /**
     * Null or empty text hides the view instead of showing a blank line; a hidden view keeps its
     * old text.
     */
    public static void setTextOrHide(final TextView textView, final String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the progress panel and hides the result panel. Example: a determinate param
     * with progress 40 sets the bar to 40 and the value text to 40 formatted with
     * number_end_with_percentage. In indeterminate mode the value text is left as it was.
     */
    public final void applyProgressParam(final ProgressParam progressBarParam) {
        this.progressLayout.setVisibility(View.VISIBLE);
        this.resultLayout.setVisibility(View.GONE);
        if (progressBarParam.indeterminate) {
            this.progressBar.setIndeterminate(true);
        } else {
            this.progressBar.setIndeterminate(false);
            this.progressBar.setProgress(progressBarParam.progress);
            progressValueText.setText(getString(R.string.number_end_with_percentage, (Object) progressBarParam.progress));
        }
        setTextOrHide(this.progressTitleText, progressBarParam.title);
        setTextOrHide(this.progressComment1Text, progressBarParam.comment1);
        setTextOrHide(this.progressComment2Text, progressBarParam.comment2);
        setCancelable(progressBarParam.cancelable);
        // The cancel button appears only when the dialog is cancelable and the param also asks for
        // the button.
        cancelButton.setVisibility(progressBarParam.cancelable && progressBarParam.showCancelButton ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_vd_progress, viewGroup, false);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        // A nested dialog reports to its parent fragment's manager; otherwise it reports to the
        // activity's manager. A detached dialog with no activity sends nothing. The result is
        // posted before super.onDismiss runs.
        final Bundle bundle = new Bundle();
        if (getParentFragment() != null) {
            getParentFragmentManager().setFragmentResult("vd_progress_dialog_on_dismiss", bundle);
        } else {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().setFragmentResult("vd_progress_dialog_on_dismiss", bundle);
            }
        }

        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onStart() {
        Dialog window = this.getDialog();
        if (window != null && window.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = window.getWindow().getAttributes();
            // -1 is MATCH_PARENT and 17 is Gravity.CENTER: a full-width dialog centred on screen.
            // They are set before super.onStart shows the window.
            layoutParams.width = -1;
            layoutParams.gravity = 17;
            window.getWindow().setAttributes(layoutParams);
        }
        super.onStart();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressLayout = view.findViewById(R.id.rl_progress);
        this.progressBar = (ProgressBar) view.findViewById(com.ironsource.adqualitysdk.sdk.R.id.progress_bar);
        this.progressValueText = (TextView) view.findViewById(R.id.tv_progress_value);
        this.progressTitleText = (TextView) view.findViewById(R.id.tv_progress_title);
        this.progressComment1Text = (TextView) view.findViewById(R.id.tv_progress_comment1);
        this.progressComment2Text = (TextView) view.findViewById(R.id.tv_progress_comment2);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ActionClickListener2(this, 0));

        this.resultLayout = view.findViewById(R.id.rl_result);
        this.resultTitleText = (TextView) view.findViewById(R.id.tv_result_title);
        this.resultCommentText = (TextView) view.findViewById(R.id.tv_result_comment);
        this.resultImage = (ImageView) view.findViewById(R.id.img_result);
        view.findViewById(R.id.btn_result_ok).setOnClickListener(new OptionClickListener(this, 1));

        adContainer = (ViewGroup) view.findViewById(R.id.fl_ad_container);

        // Arguments are applied only after every view reference above is bound, because
        // applyProgressParam reads those fields.
        Bundle args = this.getArguments();
        if (args != null) {
            ProgressParam progressBarParam = (ProgressParam) args.getParcelable("init_progress_param");
            if (progressBarParam != null) {
                this.applyProgressParam(progressBarParam);
            }

            String adScene = args.getString("ad_scene");
            // The ad is added only when a scene was given and the ad manager allows a native ad
            // for "N_DialogExport". The given scene itself goes to the load listener.
            if (!TextUtils.isEmpty(adScene) && AdManager.getInstance().shouldShow(AdType.Native, "N_DialogExport")) {
                this.adContainer.removeAllViews();
                // Screens wider than 700dp get the large native layout, others the small one. The
                // layout is added full width with wrapped height, before the load starts.
                boolean isBig = AppUtils.getScreenWidthDp(this.requireContext()) > 700.0F;
                adContainer.addView(isBig ? NativeAdFactory.largeLayout().inflateView(this.requireContext()) : NativeAdFactory.smallLayout().inflateView(this.requireContext()),
                        new ViewGroup.LayoutParams(-1, -2));
                adContainer.setVisibility(View.VISIBLE);
                adLoadSubscription = AdManager.getInstance().loadNativeAd(new NativeAdLoadedListener(this, isBig, adScene));
            }
        }
    }

    /**
     * Dialog state that can be stored in a Bundle. createFromParcel must read the fields in the
     * same order and with the same types that writeToParcel writes them; booleans are stored as
     * bytes, 1 for true and 0 for false.
     */
    public static class ProgressParam implements Parcelable {
        public static final Creator<ProgressParam> CREATOR = new Creator<ProgressParam>() {
            @Override
            public final ProgressParam createFromParcel(final Parcel parcel) {
                // The int constructor does nothing with its argument, so this is the same as the
                // no-argument constructor.
                final ProgressParam me = new ProgressParam(0);
                me.indeterminate = parcel.readByte() != 0;
                me.progress = parcel.readInt();
                me.title = parcel.readString();
                me.comment1 = parcel.readString();
                me.comment2 = parcel.readString();
                me.cancelable = parcel.readByte() != 0;
                me.showCancelButton = parcel.readByte() != 0;
                return me;
            }

            @Override
            public final ProgressParam[] newArray(final int count) {
                return new ProgressParam[count];
            }
        };
        public boolean indeterminate;
        public int progress;
        public String title;
        public String comment1;
        public String comment2;
        public boolean cancelable;
        public boolean showCancelButton;

        public ProgressParam() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Write order: indeterminate, progress, title, comment1, comment2, cancelable,
            // showCancelButton. Changing it requires the same change in createFromParcel.
            parcel.writeByte((byte) (this.indeterminate ? 1 : 0));
            parcel.writeInt(this.progress);
            parcel.writeString(this.title);
            parcel.writeString(this.comment1);
            parcel.writeString(this.comment2);
            parcel.writeByte((byte) (this.cancelable ? 1 : 0));
            parcel.writeByte((byte) (this.showCancelButton ? 1 : 0));
        }

        public ProgressParam(int i) {
        }
    }
}
