/*
 * A card for a downgraded cloud account. It holds a title, an underlined message, an account and
 * storage block, and an upgrade button area. Callers set its text, visibility and click handlers
 * through the setters.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudDowngradeAccountView extends RelativeLayout {
    public final RelativeLayout userInfoLayout;
    public final TextView titleText;
    public final TextView accountText;
    public final TextView messageText;
    public final TextView storageText;
    public final ViewGroup upgradeButtonLayout;
    public final TextView upgradeText;

    public CloudDowngradeAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_cloud_user_downgrade, this, true);

        userInfoLayout = findViewById(R.id.rl_user_info);
        titleText = findViewById(R.id.tv_downgrade);
        messageText = findViewById(R.id.tv_downgrade_message);
        // Account and storage are looked up inside userInfoLayout, so hiding that layout hides
        // both of them.
        accountText = userInfoLayout.findViewById(R.id.tv_user_account);
        storageText = userInfoLayout.findViewById(R.id.tv_user_storage);
        upgradeButtonLayout = findViewById(R.id.rl_upgrade_button);
        upgradeText = findViewById(R.id.tv_upgrade);

        // Set message text need underline
        messageText.setPaintFlags(messageText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setAccountText(String account) {
        accountText.setText(account);
    }

    public void setButtonText(String buttonText) {
        upgradeText.setText(buttonText);
    }

    public void setOnMessageClickListener(OnClickListener onClickListener) {
        messageText.setOnClickListener(onClickListener);
    }

    public void setOnUpgradeButtonClickListener(OnClickListener onClickListener) {
        // The listener goes on the button's container, so taps anywhere in its area reach it.
        upgradeButtonLayout.setOnClickListener(onClickListener);
    }

    public void setStorageText(String storage) {
        storageText.setText(storage);
    }

    public void setStorageTvVisibility(boolean visibility) {
        // INVISIBLE keeps the storage line's space, so the account line does not shift. The whole
        // user-info block, by contrast, uses GONE.
        int vis = visibility ? View.VISIBLE : View.INVISIBLE;
        storageText.setVisibility(vis);
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    public void setUserInfoViewVisibility(boolean visibility) {
        int vis = visibility ? View.VISIBLE : View.GONE;
        userInfoLayout.setVisibility(vis);
    }
}
