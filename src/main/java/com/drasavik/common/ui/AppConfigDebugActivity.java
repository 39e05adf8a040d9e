/*
 * Builds a debug screen. It sets the content layout and gives the title bar's title text a regular
 * font. It sets the title and adds a refresh button, fills a list with one item wired to a shared
 * click listener, then creates and loads a profile manager kept in a public field.
 */
package com.drasavik.common.ui;

import actions.TitleBarActionListener;

import profile.ProfileManager;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.common.ui.activity.BaseActivity;
import listeners.ItemClickListener;
import fonts.Fonts;
import ui.ThinkItem;
import ui.InfoListAdapter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class AppConfigDebugActivity extends BaseActivity {
    public ProfileManager mProfileManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_device_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        // The title text view is reached through a RelativeLayout inside the title bar, looked up
        // by a raw numeric resource id.
        TextView titleTextView = ((RelativeLayout) titleBar.findViewById(2131363019)).findViewById(R.id.tv_tb_title);
        titleTextView.setTypeface(Fonts.Regular.typeface);

        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle("App Profile Debug");
        titleBarConfigure.addButton(R.drawable.ic_vector_refresh, new TitleBarActionListener(this, 1));
        titleBarConfigure.apply();

        List<ThinkItem> thinkItems = new ArrayList<>();

        // The list holds a single item with id 1.
        ThinkItem consumeAllPurchaseItem = new ThinkItem(this, 1, "Consume all in app purchases");
        // mItemClickListener is a field initializer, so it is already set before onCreate runs and
        // is never null here.
        consumeAllPurchaseItem.setThinkItemClickListener(mItemClickListener);
        thinkItems.add(consumeAllPurchaseItem);

        ThinkList thinkList = findViewById(R.id.tl_list);
        thinkList.setAdapter(new InfoListAdapter(thinkItems));

        // The profile manager is created and loaded last, after the list adapter is attached.
        mProfileManager = new ProfileManager(this);
        mProfileManager.load();
    }

    /**
     * Built once per activity instance during construction, passing this activity and 1.
     */
    public final ItemClickListener mItemClickListener = new ItemClickListener(this, 1);
}
