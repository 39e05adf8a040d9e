/*
 * Hosts a non-cancelable dialog that explains, with an animated demo, how to tap and then enable a
 * permission. showDialogFragment copies the "Message", "TapOneWord" and "TapTwoWord" string extras
 * from the intent into the fragment arguments. onCreateDialog reads them back, inflates a layout
 * into a PermissionIntroView, wires its child-view fields and texts by hand, and wraps it in a
 * builder dialog with a title and a got-it button. Dismissing the dialog finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util.DimenUtils;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import guide.PermissionIntroAnimationTask;
import guide.PermissionIntroView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CommonAnimGuideTapAndEnableDialogActivity extends DialogFragmentActivity {

    @Override
    public final void showDialogFragment() {
        // Extras are copied as they are, so any missing one arrives in the arguments as null.
        String message = getIntent().getStringExtra("Message");
        String guideDesc1 = getIntent().getStringExtra("TapOneWord");
        String guideDesc2 = getIntent().getStringExtra("TapTwoWord");

        CommonAnimGuideDialogFragment fragment = new CommonAnimGuideDialogFragment();
        Bundle args = new Bundle();
        args.putString("Message", message);
        args.putString("TapOneWord", guideDesc1);
        args.putString("TapTwoWord", guideDesc2);

        fragment.setArguments(args);
        // With cancelable off, the back key and taps outside the dialog do not dismiss it.
        fragment.setCancelable(false);
        fragment.showSafely(this, "CommonAnimGuideDialogFragment");
    }


    public static class CommonAnimGuideDialogFragment extends ThinkDialogFragment.HostDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // This relies on showDialogFragment always setting arguments. Fragment arguments are
            // also restored when the fragment is recreated, so args is not null on that path.
            Bundle args = getArguments();

            String message = args.getString("Message");
            String guideDesc1 = args.getString("TapOneWord");
            String guideDesc2 = args.getString("TapTwoWord");

            FragmentActivity activity = getActivity();
            PermissionIntroView container = new PermissionIntroView(activity);

            // The layout is inflated straight into the container, so findViewById on the container
            // reaches the inflated children.
            LayoutInflater.from(activity).inflate(R.layout.view_permissions_guide_tap_enable, container);
            // Each field of the intro view is assigned by hand from the inflated children, and
            // autoPlay is set, before the animation task is posted.
            container.introLayout = container.findViewById(R.id.v_permission_intro);
            container.grantLayout = container.findViewById(R.id.v_grant_permission);
            container.toggleView = container.findViewById(R.id.toggle_permission);
            container.rippleView = container.findViewById(R.id.ripple_desc_permission);
            container.handImage = container.findViewById(R.id.iv_hand);
            // The density is read from the container's own resources.
            container.density = container.getResources().getDisplayMetrics().density;
            container.autoPlay = true;

            // Unlike the single-tap guide, there is no empty check before parsing the message as
            // HTML.
            Spanned spanned = Html.fromHtml(message);
            TextView tvDesc = container.findViewById(R.id.tv_desc);
            TextView tvGuideDesc1 = container.findViewById(R.id.tv_tap_one);
            TextView tvGuideDesc2 = container.findViewById(R.id.tv_tap_two);

            tvDesc.setText(spanned);
            tvGuideDesc1.setText(guideDesc1);
            tvGuideDesc2.setText(guideDesc2);
            // The width matches the parent, and the height comes from DimenUtils.dpToPx(350).
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.dpToPx(350.0F));
            container.setLayoutParams(params);
            // Posting puts the task on the container's message queue, so it runs on the UI thread
            // after onCreateDialog has returned.
            container.post(new PermissionIntroAnimationTask(container));

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The custom view is assigned to the builder's field rather than through a setter.
            builder.customView = container;
            // The positive button gets no listener of its own; finishing the host happens in
            // onDismiss.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // super runs first, then the host activity is finished if the fragment is still
            // attached.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
