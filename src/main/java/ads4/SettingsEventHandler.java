/*
 * Implements three callbacks over one untyped target: an ad's lazy log message, the download-path
 * dialog result in settings, and drag-range selection in the upload file picker. Each method casts
 * target to its own type, so the instance only works for the callback matching the object it was
 * built with.
 */
package ads4;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import logging.LazyMessage;

import app.support.ConfigPrefs;

import analytics.AnalyticsTracker;

import app.log.Logger2;

import java.util.HashMap;

import browser.DetectUrlTracker;
import browser.FastScroller;

import app.prefs.KeyValueStore;

public final class SettingsEventHandler implements LazyMessage, FragmentResultListener, FastScroller.SelectionListener
{
    public final Object target;

    public SettingsEventHandler(Object obj)
    {
        this.target = obj;
    }

    @Override
    public Object get()
    {
        // Built only when the message is read; an ad named banner yields onAdShown (banner).
        return "onAdShown (" + ((BaseAd) this.target).name + ")";
    }

    @Override
    public void onFragmentResult(String s, Bundle bundle)
    {
        SettingActivity settingActivity = (SettingActivity) this.target;
        Logger2 logger2 = SettingActivity.logger;
        // Other request keys are ignored; only key_result carries the chosen mode.
        if ("key_result".equals(s))
        {
            int selectedMode = bundle.getInt("result_download_path_mode");
            int localDownloadPathMode = ConfigPrefs.getDownloadPath(settingActivity);
            // Nothing is tracked or written when the chosen mode equals the stored one.
            if (selectedMode != localDownloadPathMode)
            {
                DetectUrlTracker.getInstance().getClass();
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                String value;
                // The event label follows the stored mode, not the chosen one: stored 1 gives
                // default_to_download, any other stored value gives download_to_default.
                if (localDownloadPathMode == 1)
                {
                    value = "default_to_download";    
                }
                else
                {
                    value = "download_to_default";
                }
                hashMap.put("result", value);
                instance.trackEvent("click_save_download_path", hashMap);

                KeyValueStore prefs = ConfigPrefs.prefs;
                prefs.putInt(settingActivity, selectedMode, "download_path");
                settingActivity.refreshSettingItems();
                settingActivity.presenterDelegate.getPresenter().setSpeed(localDownloadPathMode);
                return;
            }
        }
    }

    @Override
    public void onRangeChanged(int i, int i2, boolean z)
    {
        int startIndex;
        int endIndex;
        ChooseUploadFileActivity chooseUploadFileActivity = (ChooseUploadFileActivity) this.target;
        // Positions go through getContentPosition before the adapter selects or deselects.
        startIndex = chooseUploadFileActivity.uploadAdapter.getContentPosition(i);
        endIndex = chooseUploadFileActivity.uploadAdapter.getContentPosition(i2);
        // A true flag selects every position in the converted range and returns; false deselects
        // the same range.
        if (z)
        {
            chooseUploadFileActivity.uploadAdapter.selectRange(startIndex, endIndex);
            return;
        }
        chooseUploadFileActivity.uploadAdapter.deselectRange(startIndex, endIndex);
    }
}
