/*
 * Groups four callbacks for a themed activity. Each one casts the stored activity to the screen it
 * serves, so only the callback that matches the actual screen may run. The switch callback saves
 * the Wi-Fi-only setting for SettingActivity and queues work on the download manager's executor.
 * The title bar click builds and shows a one-item popup menu with a stop-casting entry for
 * CastWebVideoActivity. The fragment result applies a new filter in ChooseUploadFileActivity. The
 * activity result completes the set-as-default or rewarded-video path of AccelerateRemindActivity.
 */
package accelerate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentResultListener;

import app.ui.listeners.ActivityHolder;

import com.applovin.impl.sdk.z_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import app.support.ConfigPrefs;
import app.log.Logger2;
import app.download3.DownloadManager2;
import ads5.AdManager;
import app.ui.NoOpDismissListener;
import app.ui.PopupActionListener;
import app.ui.PopupState;
import app.ads.recycler.SelectionAdapter;
import result.ResultListener;
import app.norritro.ui.SettingsAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActivityCallbacks implements ResultListener, TitleBar.TitleBarClickCallback, SettingsAdapter.SwitchCallback, FragmentResultListener {
    public final ThemedBaseActivity activity;

    public ActivityCallbacks(ThemedBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(Boolean checked) {
        SettingActivity activity = (SettingActivity) this.activity;
        Logger2 logger2 = SettingActivity.logger;
        Context applicationContext = activity.getApplicationContext();
        // The value is stored before the download manager task is queued, so the setting is
        // already saved when that work runs.
        ConfigPrefs.prefs.putBoolean(applicationContext, "is_only_wifi", checked);
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // The follow-up work runs on the download manager's own executor, not on the calling
        // thread.
        downloadManager.executor.execute(new z_2(downloadManager, 3));
    }

    @Override
    public void onClick(View view) {
        CastWebVideoActivity castWebVideoActivity = (CastWebVideoActivity) this.activity;
        Logger2 logger2 = CastWebVideoActivity.LOG;
        // The capacity of 2 is only an initial size; the menu holds a single text item, tagged 1
        // and labelled with the stop-casting string.
        ArrayList arrayList = new ArrayList(2);
        String string = castWebVideoActivity.getString(R.string.stop_casting);
        PopupState.TextItem textItem = new PopupState.TextItem();
        textItem.tag = 1;
        textItem.label = string;
        arrayList.add(textItem);
        PopupState popupState = new PopupState(castWebVideoActivity, view);
        popupState.items = arrayList;
        popupState.host = new ActivityHolder(castWebVideoActivity);
        LayoutInflater from = LayoutInflater.from(castWebVideoActivity);
        View inflate = View.inflate(castWebVideoActivity, R.layout.th_popup_menu, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.popup_view_container);
        linearLayout.removeAllViews();
        Iterator it = popupState.items.iterator();
        while (it.hasNext()) {
            PopupState.BaseItem baseItem = (PopupState.BaseItem) it.next();
        }
        int size = popupState.items.size();
        // Only text items get a row. Each row hides its icon and checkbox (8 is GONE), shows the
        // label, and sends clicks to PopupActionListener with the popup state and the item.
        for (int i = 0; i < size; i++) {
            PopupState.BaseItem baseItem2 = (PopupState.BaseItem) popupState.items.get(i);
            if (baseItem2 instanceof PopupState.TextItem) {
                PopupState.TextItem textItem2 = (PopupState.TextItem) baseItem2;
                View inflate2 = from.inflate(R.layout.th_popup_action_menu_item, (ViewGroup) linearLayout, false);
                ((ImageView) inflate2.findViewById(R.id.iv_menu_item_icon)).setVisibility(8);
                ((TextView) inflate2.findViewById(R.id.tv_menu_item_name)).setText(textItem2.label);
                ImageView imageView = (ImageView) inflate2.findViewById(R.id.iv_checkbox);
                imageView.setColorFilter(castWebVideoActivity.getColor(R.color.th_menu_front_color));
                imageView.setVisibility(8);
                inflate2.setOnClickListener(new PopupActionListener(0, popupState, textItem2));
                linearLayout.addView(inflate2);
            }
        }
        // -2 is WRAP_CONTENT for both sides, and true makes the window focusable, so it takes
        // input until it is dismissed.
        popupState.popup = new PopupWindow(inflate, -2, -2, true);
        // A transparent ColorDrawable(0) gives the window a background; together with
        // outside-touchable, this lets a touch outside the window close it.
        popupState.popup.setBackgroundDrawable(new ColorDrawable(0));
        popupState.popup.setTouchable(true);
        popupState.popup.setOutsideTouchable(true);
        popupState.popup.update();
        popupState.popup.setOnDismissListener(new NoOpDismissListener());
        // Overlapping the anchor while showing as a drop-down places the menu's top over the
        // clicked view instead of below it.
        popupState.popup.setOverlapAnchor(true);
        popupState.popup.showAsDropDown(view);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        ChooseUploadFileActivity chooseUploadFileActivity = (ChooseUploadFileActivity) this.activity;
        Logger2 logger2 = ChooseUploadFileActivity.LOG;
        // Only the "RESULT_FILTER_DATA" key is handled, and the whole bundle is kept as the new
        // filter.
        if (str.equals("RESULT_FILTER_DATA")) {
            chooseUploadFileActivity.filterBundle = bundle;
            SelectionAdapter selectionAdapter = chooseUploadFileActivity.uploadAdapter;
            if (selectionAdapter != null) {
                // The selection is cleared before the filter is restored, so no selection survives
                // into the newly filtered list. The filter views are refreshed last.
                selectionAdapter.clearSelection();
            }
            chooseUploadFileActivity.restoreFilter(chooseUploadFileActivity.filterBundle);
            chooseUploadFileActivity.updateFilterViews();
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        AccelerateRemindActivity accelerateRemindActivity = (AccelerateRemindActivity) this.activity;
        int i = AccelerateRemindActivity.DEFAULT_STATE;
        // -1 is Activity.RESULT_OK. A cancelled result, or one without data, leaves the remind
        // screen open.
        if (((ActivityResult) obj).getResultCode() == -1) {
            Intent intent = ((ActivityResult) obj).getData();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("result_action");
                // "has_set_as_default_browser" grants acceleration directly, the same way
                // AccelerateResultHandler does when the app is already the default browser.
                if ("has_set_as_default_browser".equals(stringExtra)) {
                    AccelerateTrialManager.getInstance().getClass();
                    DownloadManager2.getInstance().setAccelerateActive(true);
                    Toast.makeText(accelerateRemindActivity, accelerateRemindActivity.getString(R.string.toast_acceleration_enabled), 1).show();
                    accelerateRemindActivity.finish();
                    return;
                }
                // Any action other than the two known ones is ignored and leaves the screen open.
                if (!"watch_rewarded_video".equals(stringExtra)) {
                    return;
                }
                // This makes the same choice between a rewarded ad and the fallback that
                // AccelerateResultHandler makes when default-browser benefits are off.
                if (AdManager.getInstance().isRewardedAdReady()) {
                    AdManager.getInstance().showRewardedAd(accelerateRemindActivity, "R_Accelerate", new RewardAdCallback(accelerateRemindActivity));
                    return;
                }
                accelerateRemindActivity.showAdThenAccelerate();
                return;
            }
            return;
        }
    }
}
