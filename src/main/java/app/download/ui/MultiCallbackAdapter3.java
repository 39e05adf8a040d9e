package app.download.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import io.bidmachine.nativead.view.VideoPlayerActivity;

import logging.LazyMessage;
import app.log.Logger2;
import logging.LogHelper;
import result.ResultListener;
import app.supply.ValueSupplier;
import app.support.ConfigPrefs;
import text.StringFormat;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One object serves several single-method interfaces. Each method casts `owner` to its own type,
 * so only the method that matches the owner's class can be called.
 */
public final class MultiCallbackAdapter3 implements
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        ValueSupplier,
        LazyMessage,
        ResultListener
{
    
    public final Object owner;
    
    public MultiCallbackAdapter3(Object owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        DownloadedParentListFragment owner = (DownloadedParentListFragment) this.owner;
    
        LogHelper.logValue("onTabConfiguration, position: ", position, DownloadedParentListFragment.logger);
    
        View tabView;
        TextView tabTitleView;
        // Tab 0 is titled "player" and every other tab "folder". Only non-zero tabs set
        // redDotView, so with more than two tabs the last one configured wins.
        if (position == 0) {
            tabView = (ViewGroup) View.inflate(owner.getContext(),
                    R.layout.view_downloaded_media_album_tab, null);
            tabTitleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            if (tab.isSelected()) {
                tabTitleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }
        
            tabTitleView.setText(owner.getString(R.string.player));
        } else {
            tabView = (ViewGroup) View.inflate(owner.getContext(),
                    R.layout.view_downloaded_media_album_tab, null);
            tabTitleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            if (tab.isSelected()) {
                tabTitleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }
        
            tabTitleView.setText(owner.getString(R.string.folder));
    
            owner.redDotView = tabView.findViewById(R.id.v_red_dot);
        }
    
        tab.setCustomView(tabView);
    }
    
    @Override
    public Object construct() {
        // Never returns and always throws. `owner` must be a String, or the cast throws
        // ClassCastException first.
        throw new com.google.gson.JsonIOException((String) this.owner);
    }
    
    @Override
    public Object get() {
        VideoPlayerActivity owner = (VideoPlayerActivity) this.owner;
        return StringFormat.format(owner.a,
                "VideoPlayerActivity started, position: ");
    }
    
    @Override
    public void onActivityResult(Object result) {
        final PasscodeLockActivity owner = (PasscodeLockActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        owner.getClass();
        // Only RESULT_OK acts; any other result leaves the lock state as it is.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            ConfigPrefs.checkUnlockFailState(owner);
    
            // Ends a running lockout: clears the message, enables the input again at full opacity,
            // then cancels the timer and sets it to null so later checks see no lockout.
            if (owner.lockoutTimer != null) {
                owner.showLockoutMessage(null);
                owner.passcodeInput.setEnabled(true);
                owner.passcodeInput.setAlpha(1f);
        
                owner.lockoutTimer.cancel();
                owner.lockoutTimer = null;
            }
    
            // Moves to Setup mode at the Set stage before redrawing, so the user sets a new
            // passcode.
            owner.mode = PasscodeLockActivity.Mode.Setup;
            owner.stage = PasscodeLockActivity.Stage.Set;
            owner.refreshViews();
        }
    }
    
}
