/*
 * Lists the supported interface languages as a single-choice list and preselects the one saved in
 * preferences. Each row's id is its position in languageCodes, and one shared click handler
 * receives every row click, so the array order is what ties rows to codes.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;

import browser.BrowserConfig;

import app.norritro.ui.ActionClickListener2;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.log.Logger2;
import app.support.ConfigPrefs;

import app.browser.DefaultBrowserUtil;
import app.util.StringUtils;
import io.bidmachine.LanguageSelectionHandler;

import java.util.ArrayList;

import ui.ThinkItem;
import selection.SelectionAdapter;
import selection.SelectionItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ChooseLanguageActivity extends VDBaseActivity {
    public static final Logger2 LOG = Logger2.forClass(ChooseLanguageActivity.class);
    // The null entry stands for the system default language
    public final String[] languageCodes = new String[]{null, "en", "ar", "be", "bg", "cs", "da", "de", "el", "es", "fa", "fr", "fi", "he", "hi", "hu", "in", "it", "ja", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tr", "uk", "ur", "vi", "zh", "zh_HK", "zh_TW"};
    /**
     * One handler instance serves every row and is built with this activity.
     */
    public final LanguageSelectionHandler itemClickListener = new LanguageSelectionHandler(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_language);
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.change_language);
        configure.setTitleTypeface(BrowserConfig.TypefaceHolder.sansMedium);
        int color = getColor(R.color.primary_bg_color_for_table);
        titleBar.titleBackgroundColor = color;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener2(this, 1));
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        configure.setTitleTextColorRes(R.color.text_common_color_first);
        titleBar.elevation = 0.0f;
        configure.setBackgroundColorRes(R.color.primary_bg_color_for_table);
        configure.apply();
        // Builds one row per code, using the code's array position as the row id; with debug
        // enabled, each non-null code is added to its row label between braces.
        ArrayList arrayList = new ArrayList();
        int i = 0;
        int i2 = 0;
        String[] strArr;
        while (true) {
            strArr = this.languageCodes;
            if (i >= strArr.length) {
                break;
            }
            String languageDisplayName = DefaultBrowserUtil.getLanguageDisplayName(strArr[i]);
            if (ConfigPrefs.isDebugEnabled(this) && strArr[i] != null) {
                languageDisplayName = StringUtils.appendAndBuild(com.google.android.gms.internal.ads.i_2.c(languageDisplayName, " {"), strArr[i], "}");
            }
            ThinkItem selectionItem = new SelectionItem(this, i, languageDisplayName);
            selectionItem.setThinkItemClickListener(this.itemClickListener);
            arrayList.add(selectionItem);
            i++;
        }
        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_language);
        // The saved code picks the preselected row; with nothing saved the index stays 0, the
        // system-default row.
        String language = ConfigPrefs.prefs.getString(this, "language", null);
        if (language != null) {
            // The search starts at 1 so the null entry at index 0 is never dereferenced; for
            // example a saved "de" selects row 7, and an unknown code leaves row 0.
            for (int i3 = 1; i3 < strArr.length; i3++) {
                if (strArr[i3].equals(language)) {
                    i2 = i3;
                    break;
                }
            }
        }
        SelectionAdapter selectionAdapter = new SelectionAdapter(arrayList);
        // The adapter gets the selected index before it is attached, so the list first appears
        // with the saved language already marked.
        selectionAdapter.selectedIndex = i2;
        thinkList.setAdapter(selectionAdapter);
    }
}
