/*
 * Opens a bottom sheet for choosing the subtitle search language when the owner view is clicked.
 * onClick builds a SubtitleLanguageSelectSheetView by hand, binding its views, a
 * SubtitleLanguageAdapter list and its listeners. It fills the list from built-in codes plus the
 * app language, selects a saved language, and hands the sheet to SubtitleSheetManager to show.
 * Nothing happens while the owner has no search callback.
 */
package app.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import app.download.ui.MultiActionClickListener4;
import app.bridge.BoundCallback;
import app.bridge.VideoSizeCallback;
import app.capture.LanguageNames;
import player.config.PlayerConfigHolder;
import player.config.PlayerConfigStore;
import app.prefs.KeyValueStore;
import app.startup.ConfigDelegateRef;
import subtitle.SubtitleSheetManager;
import app.subtitle3.SubtitleLanguageAdapter;
import app.support.ConfigPrefs;
import app.videoplayer.PlayerRetryListener;
import app.videoplayer.ViewHolderListener;

import java.util.ArrayList;
import java.util.HashSet;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final OnlineSearchSheetView owner;

    public LanguageSelectClickListener(OnlineSearchSheetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        // The callback must be a ViewHolderListener; its presenter supplies the Context used for
        // every view and preference read below.
        OnlineSearchSheetView.OnlineSearchSheetCallback callback = owner.onlineSearchCallback;
        if (callback != null) {
            ViewHolderListener holderListener = (ViewHolderListener) callback;
            Context context = holderListener.presenter.owner.context;

            SubtitleLanguageSelectSheetView sheet = new SubtitleLanguageSelectSheetView(context);

            sheet.selectedLanguage = "en";

            // The sheet's views are inflated into the sheet itself and found by id from that root.
            sheet.animationView = LayoutInflater.from(context).inflate(R.layout.th_view_subtitle_language_select_sheet, sheet);
            sheet.sheetView = sheet.animationView.findViewById(R.id.ll_subtitle_content);

            sheet.animationView.findViewById(R.id.subtitle_mask).setOnClickListener(
                    new MultiActionClickListener4(sheet, 4));

            sheet.shadowView = sheet.animationView.findViewById(R.id.drag_handle);
            BottomSheetTitleBar titleBar = sheet.animationView.findViewById(R.id.title_bar);
            if (titleBar != null) {
                titleBar.setTitle(R.string.switch_language);
                titleBar.setOnBackClickListener(new BoundCallback(sheet));
            }

            sheet.list = sheet.animationView.findViewById(R.id.rv_language_list);
            sheet.button = sheet.animationView.findViewById(R.id.btn_confirm);
            sheet.list.setLayoutManager(new LinearLayoutManager(context));
            SubtitleLanguageAdapter languageAdapter = new SubtitleLanguageAdapter();
            languageAdapter.languages = new ArrayList<>();
            // -1 means no row is selected until selectLanguage runs below.
            languageAdapter.selectedPosition = -1;
            languageAdapter.rtlLayout = false;
            sheet.languageSelectionCallback = languageAdapter;
            sheet.list.setAdapter(languageAdapter);

            SubtitleSheetManager subtitleManager;

            // The app language is read only when a decoder config exists; otherwise it stays null
            // and counts as empty.
            ConfigDelegateRef configRef = PlayerConfigHolder.configs.decoderConfig;
            String language = null;
            if (configRef != null) {
                Context c2 = configRef.delegate.appContext;

                language = ConfigPrefs.prefs.getString(
                        c2,
                        "language",
                        null
                );
            }

            SubtitleLanguageAdapter adapter = sheet.languageSelectionCallback;

            // Built-in languages without duplicates, plus the app language if it is not among them.
            ArrayList languageList = new ArrayList();
            HashSet uniqueLanguages = new HashSet();
            int index = 0;

            // Takes the first 38 LANGUAGE_CODES in order; the set drops later repeats so each code
            // appears once, and the app language is added last when it is not already listed.
            for (; index < 38; ++index) {
                String s = LanguageNames.LANGUAGE_CODES[index];

                if(!uniqueLanguages.contains(s)){
                    String name = LanguageNames.getLanguageDisplayName(s);
                    SubtitleLanguageAdapter.SubtitleLanguageItem subtitleLanguageItem = new SubtitleLanguageAdapter.SubtitleLanguageItem(s, name);
                    languageList.add(subtitleLanguageItem);
                    uniqueLanguages.add(s);
                }
            }

            if (!TextUtils.isEmpty(language)) {
                if (!uniqueLanguages.contains(language)) {

                    String displayName = LanguageNames.getLanguageDisplayName(language);

                    SubtitleLanguageAdapter.SubtitleLanguageItem preferredItem = new SubtitleLanguageAdapter.SubtitleLanguageItem(language, displayName);
                    languageList.add(preferredItem);
                }
            }

            adapter.languages= languageList;
            if (context != null) {
                android.content.res.Configuration config = context.getResources().getConfiguration();
                // Rows follow the context's layout direction.
                boolean rtl = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                adapter.rtlLayout = rtl;
            }
            adapter.notifyDataSetChanged();

            KeyValueStore store = PlayerConfigStore.configPrefs;

            String savedLanguage = store.getString(context, "subtitle_search_language", "en");

            // Choice order is the saved search language, then the app language, then en. The
            // stored default is en, so the fallbacks apply only when an empty value was saved.
            String targetLanguage = "en";

            if(!TextUtils.isEmpty(savedLanguage)){
                targetLanguage = savedLanguage;
            }else {
                if(!TextUtils.isEmpty(language)){
                    targetLanguage = language;
                }else {
                    targetLanguage = "en";
                }
            }

            if(TextUtils.isEmpty(sheet.selectedLanguage)){
                sheet.selectedLanguage = targetLanguage;
            }

            sheet.languageSelectionCallback.selectLanguage(sheet.selectedLanguage);

            sheet.languageSelectionCallback.listener = new VideoSizeCallback(sheet);
            sheet.button.setOnClickListener(new ConfirmClickListener(sheet,context,1));
            sheet.context = context;

            // Read again for setSelectedLanguage; an empty stored value falls back to the language
            // the holder's view reports.
            String savedLang = store.getString(context, "subtitle_search_language", "en");

            if(TextUtils.isEmpty(savedLang)){
                savedLang = holderListener.view.getCurrentLanguage();

            }

            sheet.setSelectedLanguage(savedLang);
            PlayerRetryListener sheetCallback = new PlayerRetryListener(holderListener);
            sheet.setLanguageSelectSheetCallback(sheetCallback);

            // The sheet is shown only after all its fields and callbacks are set.
            subtitleManager = SubtitleSheetManager.getInstance(context);
            subtitleManager.showSheet(sheet);

        }
    }

}
