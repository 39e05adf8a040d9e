/*
 * Debug screen for license testing, listing four items. Two tappable entries open the demo
 * purchase page and consume every in-app purchase. Two toggles start from values in the preference
 * store. All taps go to one shared ActivityEventHandler and all toggle changes to one
 * LicenseEventHandler; each item carries its own numeric id from 1 to 4. onCreate sets the layout
 * and title bar first, then builds the list.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import app.download.ui.ActivityFinishClickListener;

import java.util.ArrayList;

import license.ActivityEventHandler;
import license.LicenseEventHandler;

import app.license.PreferenceHelper;

import ui.InfoListAdapter;
import ui.TextThinkItem;
import ui.ThinkItem;

import app.prefs.KeyValueStore;

import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class LicenseDebugActivity extends ThemedBaseActivity <Presenter> {
    
    public static final int DEFAULT_CODE = 0;
    
    /**
     * Created once per activity and shared by both text items.
     */
    public final ActivityEventHandler itemClickListener = new ActivityEventHandler(this);
    public final LicenseEventHandler toggleListener = new LicenseEventHandler(this);

    public final void populateDebugItems() {
        ArrayList items = new ArrayList<>();
        // Each item gets its own id: 3 and 1 for the text items, 2 and 4 for the toggles.
        ThinkItem demoPurchaseItem = new TextThinkItem(this, 3, "Open demo purchase page");
        demoPurchaseItem.setThinkItemClickListener(this.itemClickListener);
        items.add(demoPurchaseItem);

        ThinkItem consumeItem = new TextThinkItem(this, 1, "Consume all in app purchases");
        consumeItem.setThinkItemClickListener(this.itemClickListener);
        items.add(consumeItem);
        KeyValueStore store = PreferenceHelper.store;
        // The toggle starts in its stored state, or off when nothing is saved.
        ToggleThinkItem item = new ToggleThinkItem(this, 2, "Always Check Downgrade When Enter Main UI", store.getBoolean(this, "always_check_license_when_enter_main_ui ", false));
        item.setToggleButtonClickListener(this.toggleListener);
        items.add(item);
        ToggleThinkItem btn = new ToggleThinkItem(this, 4, "Test Pro", store.getBoolean(this, "test_pro_license", false));
        btn.setToggleButtonClickListener(this.toggleListener);
        items.add(btn);

        ThinkList thinkList = (ThinkList) this.findViewById(R.id.tlv_data);
        // Existing item views are removed before the new adapter is set, so a repeat call rebuilds
        // the list rather than adding to it.
        thinkList.removeAllViews();
        thinkList.setAdapter(new InfoListAdapter(items));
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout has to be set before the title bar and the tlv_data list are looked up.
        this.setContentView(R.layout.activity_license_debug);
        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("App License Debug");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityFinishClickListener(this, 2));
        configure.apply();
        this.populateDebugItems();
    }

    /**
     * Receives the outcome of consuming all in-app purchases from this screen.
     */
    public static final class ConsumeListener {
        public final Activity activity;

        public ConsumeListener(Activity activity) {
            this.activity = activity;
        }
    }
}
