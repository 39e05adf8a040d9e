package com.drasavik.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;

import wdownloader.webpage.picture.saver.video.downloader.R;

/** Settings as a user opens them: the browser home's menu, its Settings entry, the screen's rows. */
@RunWith(HostTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenFromBrowserHomeMenuAndShowTheirRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        // The last button of the browser home's title bar opens its menu.
        ViewGroup buttons = main.findViewById(R.id.fl_home_container).findViewById(R.id.ll_right_button_container);
        buttons.getChildAt(buttons.getChildCount() - 1).findViewById(R.id.th_tb_button_icon).performClick();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView entries = menu.getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (main.getString(R.string.settings).equals(entries.getItemAtPosition(i))) menu.performItemClick(i);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        assertTrue(rows.getChildCount() > 4);
        assertEquals(settings.getString(R.string.password), text(rows.getChildAt(0), R.id.tv_function_header_item_name));
        View lock = rows.getChildAt(1);
        assertEquals(settings.getString(R.string.enable_lock), text(lock, R.id.tv_item_name));
        assertTrue(lock.findViewById(R.id.sw_function_switch_item_button).isShown());
        View darkMode = rows.getChildAt(4);
        assertEquals(settings.getString(R.string.dark_mode), text(darkMode, R.id.tv_left));
        assertEquals(settings.getString(R.string.follow_system), text(darkMode, R.id.tv_right));
        assertTrue(darkMode.getHeight() > 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
