/*
 * Abstract dialog anchored to the bottom edge, showing a title, optional content and two buttons.
 * Callers build its Bundle with newArguments and pass it to setArguments. onViewCreated reads
 * those four strings back, applies the subclass's button background and text color hooks, and
 * wires both buttons to listeners built around this fragment. onStart first stretches the dialog
 * window to full width and pins it to the bottom. Subclasses must implement onPositiveClicked and
 * may override the other hooks.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 底部tips弹框
 */
public abstract class BottomTipsDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys shared by newArguments and onViewCreated. Both must use the same constants, or
     * the texts come back null.
     */
    private static final String ARGUMENTS_TITLE = "args_title";
    private static final String ARGUMENTS_CONTENT = "args_content";
    private static final String ARGUMENTS_NEGATIVE_BUTTON_TEXT = "args_negative_button_text";
    private static final String ARGUMENTS_POSITIVE_BUTTON_TEXT = "args_positive_button_text";

    /**
     * 设置正向点击按钮的背景
     */
    public Drawable getButtonBackground() {
        // null keeps the background from the layout. onViewCreated calls this twice, so an
        // override should return the same drawable each time.
        return null;
    }

    /**
     * 修改按钮文字样式
     */
    public @ColorInt int getButtonTextColor() {
        // 0 means keep the layout's text color, so fully transparent black cannot be chosen
        // through this hook.
        return 0;
    }

    /**
     * 构建 prompt dialog 需要的参数 Bundle，传到 setArguments() 方法中
     *
     * @param title              标题
     * @param content            内容
     * @param negativeButtonText 负向按钮上的文字
     * @param positiveButtonText 正向按钮上的文字
     */
    public static Bundle newArguments(String title,
                                      String content,
                                      String negativeButtonText,
                                      String positiveButtonText) {
        Bundle args = new Bundle();
        args.putString(ARGUMENTS_TITLE, title);
        args.putString(ARGUMENTS_CONTENT, content);
        args.putString(ARGUMENTS_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        args.putString(ARGUMENTS_POSITIVE_BUTTON_TEXT, positiveButtonText);
        return args;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_bottom_tips, container, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Applied before super.onStart(), which shows the dialog, so the window already has its
        // final width and gravity when it appears.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width plus BOTTOM gravity makes the dialog span the screen width along the
        // bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        super.onStart();
    }

    /**
     * 子类点击正面监听
     */
    public abstract void onPositiveClicked();

    /**
     * Runs after the negative button has dismissed the dialog; does nothing unless overridden.
     */
    public void onNegativeClicked() {
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextView contentTextView = view.findViewById(R.id.tv_content);
        Button positiveButton = view.findViewById(R.id.btn_positive);
        //设置正向点击按钮背景
        if (getButtonBackground() != null) {
            positiveButton.setBackground(getButtonBackground());
        }
        //设置正向点击按钮字体色
        if (getButtonTextColor() != 0) {
            positiveButton.setTextColor(getButtonTextColor());
        }
        Button negativeButton = view.findViewById(R.id.btn_negative);

        // With no arguments, the texts stay as inflated and neither button gets a click listener.
        Bundle arguments = getArguments();
        if (arguments != null) {
            titleTextView.setText(arguments.getString(ARGUMENTS_TITLE));
            String content = arguments.getString(ARGUMENTS_CONTENT);
            // Empty or missing content hides the view entirely. The title is set even when null,
            // which leaves it blank.
            if (TextUtils.isEmpty(content)) {
                contentTextView.setVisibility(View.GONE);
            } else {
                contentTextView.setText(content);
            }
            negativeButton.setText(arguments.getString(ARGUMENTS_NEGATIVE_BUTTON_TEXT));
            positiveButton.setText(arguments.getString(ARGUMENTS_POSITIVE_BUTTON_TEXT));
            negativeButton.setOnClickListener(new DialogButtonListener(this, 0));
            positiveButton.setOnClickListener(new ConfirmClickListener(this));
        }
    }
}
