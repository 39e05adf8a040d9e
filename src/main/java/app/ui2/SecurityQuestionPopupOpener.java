/*
 * Click handler that toggles a drop-down list of security questions under a SecurityQuestionView.
 * A click while the popup is showing only dismisses it; otherwise a new PopupWindow is built, its
 * adapter is seeded with the view's selected index, and item clicks go to
 * SecurityQuestionItemClickListener, which writes the choice back to the view. The popup is kept
 * on the view so that listener and the next click can reach it.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.norritro.ui.SecurityQuestionAdapter;
import app.util.DimenUtils;

import com.drasavik.main.ui.view.SecurityQuestionView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SecurityQuestionPopupOpener implements View.OnClickListener {
    public final SecurityQuestionView securityView;
    public final Context context;

    public SecurityQuestionPopupOpener(SecurityQuestionView securityView, Context context) {
        this.securityView = securityView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SecurityQuestionView view = securityView;
        if (view.popupWindow != null && view.popupWindow.isShowing()) {
            view.popupWindow.dismiss();
            return;
        }
        // Popup and adapter are rebuilt on every open, so only selectedIndex carries over between
        // openings.
        view.popupWindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_security_qusetion, null);
        view.popupWindow.setContentView(popupView);
        view.popupWindow.setOutsideTouchable(true);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(view.getResources().getColor(R.color.primary_bg_color_for_dialog_light));
        bgDrawable.setCornerRadius(12.0f);
        // Alpha 63 of 255 makes the rounded background about a quarter opaque.
        bgDrawable.setAlpha(63);
        view.popupWindow.setBackgroundDrawable(bgDrawable);
        view.popupWindow.setElevation(32.0f);
        view.popupWindow.setWidth(view.width);
        view.popupWindow.setFocusable(true);
        // Width follows the view's width field; height -2 is WRAP_CONTENT.
        view.popupWindow.setHeight(-2);
        view.popupWindow.setOnDismissListener(new SecurityPopupDismissListener());
        SecurityQuestionAdapter adapter = new SecurityQuestionAdapter(
                context, R.layout.list_item_custom_security_question, view.questions);
        adapter.selectedPosition = view.selectedIndex;
        ListView lv = (ListView) popupView.findViewById(R.id.questionListView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new SecurityQuestionItemClickListener(view));
        int yoff = DimenUtils.dp(8.0f);
        // Shown 8 dp below the view's bottom-left corner.
        view.popupWindow.showAsDropDown(view, 0, yoff);
    }
}
