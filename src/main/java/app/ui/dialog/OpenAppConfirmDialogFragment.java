/*
 * Confirmation dialog asking whether to open another installed app. It reads a URL and a package
 * name from its arguments, looks up that package's label and icon, and shows a message with the
 * label in link color. It then wires the cancel and confirm buttons, and confirm receives the URL,
 * not the package name. Missing input or an unknown package dismisses the dialog at once.
 */
package app.ui.dialog;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.browser.DefaultBrowserUtil;
import app.log.Logger2;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 是否跳转外部应用弹框
 */
public class OpenAppConfirmDialogFragment extends BaseDialogFragment {

    public static final Logger2 LOG = new Logger2("OpenAppConfirmDialogFragment");

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_open_app_and_url_confirm, container);
        @Nullable String targetUrl = null;
        @Nullable String targetPkgName = null;
        if (getArguments() != null) {
            targetUrl = getArguments().getString("url");
            targetPkgName = getArguments().getString("pkg_name");
        }
        //确保不为空
        if (TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(targetPkgName) || getContext() == null) {
            dismiss();
            return root;
        }
        String appName = null;
        PackageManager pm = requireContext().getPackageManager();
        Drawable appIcon;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed or
            // not visible to this app. That path logs, dismisses and returns the bare layout.
            appName = pm.getApplicationLabel(pm.getApplicationInfo(targetPkgName, 0)).toString();
            appIcon = pm.getApplicationIcon(pm.getApplicationInfo(targetPkgName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(null, e);
            dismiss();
            return root;
        }

        LOG.debug("App label: "+appName);

        //添加标签和点击事件
        Spanned htmlContent = (Spanned) DefaultBrowserUtil.colorizeText(getContext(),R.color.link_blue , getString(R.string.open_app_confirm,appName));
        @Nullable View messageTextView = root.findViewById(R.id.tv_message);
        // The type check skips the message when the view is missing or is not an
        // AppCompatTextView.
        if(messageTextView instanceof AppCompatTextView){
            AppCompatTextView textView =(AppCompatTextView) messageTextView;
            textView.setText(htmlContent);
        }
        //设置icon
        ImageView iconImageView = root.findViewById(R.id.iv_icon);
        iconImageView.setImageDrawable(appIcon);
        // button点击事件
        View cancelButton = root.findViewById(R.id.btn_negative);
        @Nullable View okButton = root.findViewById(R.id.btn_positive);
        cancelButton.setOnClickListener(new OpenAppCancelListener( this));
        okButton.setOnClickListener(new OpenAppClickListener(this,targetUrl));

        return root;
    }
}
