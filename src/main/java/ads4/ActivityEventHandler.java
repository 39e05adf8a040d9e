/*
 * Routes four unrelated callbacks through one class holding a single untyped target: the settings
 * app-lock switch, a subtitle sheet's back button, a lazy log message for an ad, and a file
 * picker's activity result. Each callback casts target to its own type, so an instance works only
 * for the callback matching the object it was built with.
 */
package ads4;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.norritro.ui.SettingsAdapter;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import logging.LazyMessage;

import app.support.ConfigPrefs;
import app.support.PinLockHelper;

import result.ResultListener;

import app.log.Logger2;

import java.lang.reflect.Array;

import app.lock.AppLockManager;

import app.ads.recycler.SelectionAdapter;

import app.prefs.KeyValueStore;

import app.util.CollectionUtils2;

public final class ActivityEventHandler implements LazyMessage, BottomSheetTitleBar.OnBackClickListener, SettingsAdapter.SwitchCallback, ResultListener
{
    public final Object target;

    public ActivityEventHandler(Object obj)
    {
        this.target = obj;
    }

    @Override
    public void onChecked(Boolean obj
    )
    {
        SettingActivity settingActivity = (SettingActivity) this.target;
        Logger2 logger2 = SettingActivity.logger;
        // Comparing the Boolean with false unboxes it, so a null argument throws
        // NullPointerException.
        if (obj != false)
        {
            AppLockManager.getInstance().getClass();
            if (!ConfigPrefs.isUnlocked(settingActivity))
            {
                ConfigPrefs.prefs.putBoolean(settingActivity, "is_unlocked", true);
            }
            // With no saved PIN, the passcode screen opens in Setup mode and enable_lock is not
            // written here.
            if (!new PinLockHelper(settingActivity).hasPin())
            {
                Intent intent = new Intent(settingActivity, PasscodeLockActivity.class);
                intent.putExtra("type", PasscodeLockActivity.LockType.Setup);
                settingActivity.activityResultLauncher.launch(intent, null);
            }
            else
            {
                KeyValueStore prefs = ConfigPrefs.prefs;
                prefs.putBoolean(settingActivity, "enable_lock", true);
                // Enabling the lock also disables screenshots, then the settings list is rebuilt
                // to reflect both values.
                prefs.putBoolean(settingActivity, "allow_screenshot", false);
                settingActivity.setupRecyclerView();
            }
        }
        else
        {
            // Switching off clears only enable_lock; allow_screenshot keeps whatever value it had.
            ConfigPrefs.prefs.putBoolean(settingActivity, "enable_lock", false);
            settingActivity.setupRecyclerView();
        }
    }

    @Override
    public void onBackClick()
    {
        SubtitleSearchResultSheetView subtitleSearchResultSheetView = (SubtitleSearchResultSheetView) this.target;
        SubtitleSearchResultSheetView.SearchResultSheetCallback searchResultSheetCallback = subtitleSearchResultSheetView.resultCallback;
        // Dismissing the sheet is the whole effect of a back click.
        subtitleSearchResultSheetView.dismiss();
    }

    @Override
    public Object get()
    {
        // The text is built only when requested; an ad named banner yields load (banner).
        return "load (" + ((BaseAd) this.target).name + ")";
    }

    @Override
    public void onActivityResult(Object obj)
    {
        ChooseUploadFileActivity chooseUploadFileActivity = (ChooseUploadFileActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger2 logger2 = ChooseUploadFileActivity.LOG;
        // Cancelled or failed results upload nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK)
        {
            SelectionAdapter uploadAdapter = chooseUploadFileActivity.uploadAdapter;
            uploadAdapter.getClass();
            // The empty typed array lets toArray return a Long[] of the selected ids, which are
            // unboxed to long[] and passed with the destination entry id to the presenter.
            Long[] entryIds = (Long[]) uploadAdapter.selectedItems.toArray((Long[]) Array.newInstance(Long.class, 0));
            long[] entryIdArray = CollectionUtils2.toLongArray(entryIds);
            chooseUploadFileActivity.presenterDelegate.getPresenter().onDownloadMoved(entryIdArray, chooseUploadFileActivity.targetEntryId);
        }
    }
}
