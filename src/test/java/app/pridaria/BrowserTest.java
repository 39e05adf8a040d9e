/*
 * Exercises the in-app browser under Robolectric: switching and closing tabs in the tab manager, a
 * link shared from another app, the detect screen opened from the page's JavaScript bridge, a
 * cancelled file chooser, clearing cookies from Settings, and the empty history screen.
 * MainActivity is started through WebMediaDetectTest or InterstitialPlacementTest helpers, and
 * openPage loads PAGE into a tab. The test then polls with waitFor. Activities the app starts are
 * fetched with started, built by hand, and their results are passed back to MainActivity with
 * receiveResult.
 */
package app.pridaria;

import static app.pridaria.WebMediaDetectTest.startMainActivity;
import static app.pridaria.WebMediaDetectTest.tab;
import static app.pridaria.WebMediaDetectTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import ads.interstitial.InterstitialPlacementTest;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.download.ui.WebBrowserHomeFragment;
import app.norritro.ui.WebTabAdapter;
import app.support.ConfigPrefs;
import model.TabInfo;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** The browser's tabs, a link shared from another app, the detect screen for a supported site's link, clearing cookies. */
@RunWith(HostTestRunner.class)
public class BrowserTest {
    /**
     * Nothing needs to answer at this address: the tests compare it with the URL the WebView
     * reports and use it as the cookie URL.
     */
    private static final String PAGE = "http://localhost:1/page.html";

    @Test
    public void tabCountOpensTheManagerWhichSwitchesAndClosesTabs() throws Exception {
        // Starting as from the launcher goes through the interstitial placement, so each opening
        // of the tab manager is preceded by closeInterstitial.
        ActivityController<MainActivity> screen = InterstitialPlacementTest.startFromLauncher();
        MainActivity main = screen.get();
        WebBrowserFragment2 host = openPage(main);
        WebBrowserFragment page = tab(host);
        // The start tab and the page's tab.
        waitFor(() -> "2".contentEquals(count(page.tabCountView)));
        ((View) page.tabCountView.getParent()).performClick();
        closeInterstitial();
        Intent manage = started(main, WebBrowserManageTabActivity.class);
        WebBrowserManageTabActivity manager = Robolectric.buildActivity(WebBrowserManageTabActivity.class, manage).setup().get();
        // Both must reach 2: the adapter's item count and the title bar's text.
        waitFor(() -> manager.adapter.getItemCount() == 2 && "Tabs count: 2".equals(manager.titleBar.viewSection.titleText));
        // The page's tab is closed: it leaves the list and the count.
        int pagePosition = ((TabInfo) manager.adapter.tabs.get(0).tabs.get(0)).tabId == page.tabId ? 0 : 1;
        row(manager, pagePosition).closeButton.performClick();
        waitFor(() -> manager.adapter.getItemCount() == 1 && "Tabs count: 1".equals(manager.titleBar.viewSection.titleText));
        // With one tab left, the first entry is the start tab, and its id is kept to check the
        // switch.
        long other = ((TabInfo) manager.adapter.tabs.get(0).tabs.get(0)).tabId;
        // The other tab is picked: the browser shows it.
        row(manager, 0).itemView.performClick();
        // Picking a row finishes the manager with a result. The test hands that result intent to
        // main itself, paired with the intent it was started with.
        waitFor(manager::isFinishing);
        shadowOf(main).receiveResult(manage, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        waitFor(() -> host.currentTabId == other && tab(host) != null && tab(host).isVisible());
        // The switch is also persisted as the current tab id in ConfigPrefs.
        assertEquals(other, ConfigPrefs.getCurrentTabId(main));
        // Its home page's tab-count button opens a new tab and the manager; back on this tab, its
        // home page shows the count its page tab shows.
        WebBrowserHomeFragment home = (WebBrowserHomeFragment) tab(host).getChildFragmentManager().findFragmentByTag(WebBrowserFragment.HOME_TAG);
        ((View) home.tabCountView.getParent()).performClick();
        // The tab manager opened from the home page is again preceded by the interstitial.
        closeInterstitial();
        Intent again = started(main, WebBrowserManageTabActivity.class);
        // The main screen pauses behind the manager and resumes with its result.
        screen.pause();
        // The second manager is built while main is paused and must list two tabs: the earlier tab
        // and the one the home button opened.
        WebBrowserManageTabActivity next = Robolectric.buildActivity(WebBrowserManageTabActivity.class, again).setup().get();
        waitFor(() -> next.adapter.getItemCount() == 2);
        // Picks the earlier tab by id, since the new tab may sit at either position.
        row(next, ((TabInfo) next.adapter.tabs.get(0).tabs.get(0)).tabId == other ? 0 : 1).itemView.performClick();
        waitFor(next::isFinishing);
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, shadowOf(next).getResultIntent());
        screen.resume();
        // After resume, the page tab's count and the home page's count must both read 2.
        waitFor(() -> host.currentTabId == other && "2".contentEquals(count(tab(host).tabCountView)) && "2".contentEquals(count(home.tabCountView)));
    }

    @Test
    public void sharedLinkLoadsInABrowserTab() throws Exception {
        // The link follows other text in EXTRA_TEXT, so the share handling must find the URL
        // inside the sentence.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look: " + PAGE);
        // The intent is addressed to DetectByShareActivity; the test expects MainActivity's
        // current fragment to end up as the browser showing PAGE.
        send.setClass(RuntimeEnvironment.getApplication(), DetectByShareActivity.class);
        MainActivity main = startMainActivity(send);
        WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
        waitFor(() -> tab(host) != null && PAGE.equals(tab(host).webView.getUrl()));
    }

    @Test
    public void pageScriptOpensTheDetectScreenForASupportedLink() throws Exception {
        MainActivity main = startMainActivity();
        WebBrowserFragment2 host = openPage(main);
        // Calls the bridge object the WebView registered under the name ThMediaJs directly, as a
        // page script would.
        String post = "https://www.instagram.com/p/abc/";
        ((WebMediaDetector.MediaJsBridge) shadowOf(tab(host).webView).getJavascriptInterface("ThMediaJs")).startDetect(post);
        Intent detect = started(main, DetectActivity.class);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class, detect).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment") != null);
        // The detect sheet's WebView must load the posted link unchanged.
        assertEquals(post, shadowOf(activity.bottomSheetView.webView).getLastLoadedUrl());
    }

    @Test
    public void cancelledFileChooserAnswersThePageWithNull() throws Exception {
        MainActivity main = startMainActivity();
        WebBrowserFragment page = tab(openPage(main));
        // The same Intent object is returned from createIntent and later passed to receiveResult,
        // so the result matches the request the fragment started.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        List<Uri[]> answers = new ArrayList<>();
        // The page's <input type=file> is tapped, then the chooser is cancelled.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, answers::add, new WebChromeClient.FileChooserParams() {
            // Fixed parameters: single-file mode, no accept types, no capture, and a null title
            // and filename hint.
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return pick; }
        });
        // The cancel arrives with no data intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs exactly once, with null, which is how WebView is told that the chooser
        // was cancelled. The fragment also drops its stored callback.
        assertEquals(Collections.singletonList((Uri[]) null), answers);
        assertNull(page.filePathCallback);
    }

    @Test
    public void settingsClearCookiesRemovesTheBrowsersCookies() throws Exception {
        MainActivity main = startMainActivity();
        WebBrowserFragment2 host = openPage(main);
        CookieManager.getInstance().setCookie(PAGE, "session=1");
        // The page tab's menu opens Settings.
        ViewGroup buttons = tab(host).titleBar.findViewById(R.id.ll_right_button_container);
        // The last right-hand title button opens the overflow menu.
        buttons.getChildAt(buttons.getChildCount() - 1).findViewById(R.id.th_tb_button_icon).performClick();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView entries = menu.getListView();
        // The Settings item is found by its label, not by its position.
        for (int i = 0; i < entries.getCount(); i++) {
            if (main.getString(R.string.settings).equals(entries.getItemAtPosition(i))) menu.performItemClick(i);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(main, SettingActivity.class)).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        String clearCookies = settings.getString(R.string.setting_clear_cookies);
        View row = null;
        // Each position is scrolled to so that the RecyclerView binds it, and tv_left is read. The
        // loop stops at the first row whose text equals the clear-cookies label.
        for (int i = 0; row == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View child = rows.getLayoutManager().findViewByPosition(i);
            TextView left = child == null ? null : child.findViewById(R.id.tv_left);
            row = left != null && clearCookies.contentEquals(left.getText()) ? child : null;
        }
        // The click goes to the row's ll_item_text, not to the row itself.
        row.findViewById(R.id.ll_item_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ClearBrowserBottomDialogFragment")).getDialog().findViewById(R.id.btn_positive).performClick();
        // Cookie removal is polled rather than checked once.
        waitFor(() -> CookieManager.getInstance().getCookie(PAGE) == null);
    }

    @Test
    public void emptyHistoryShowsItsEmptyStateOnceLoaded() throws Exception {
        WebBrowserHistoryActivity history = Robolectric.buildActivity(WebBrowserHistoryActivity.class).setup().get();
        // The empty view is checked only after the adapter reports loaded, so its state before
        // loading does not count.
        waitFor(() -> history.historyAdapter.loaded);
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view).getVisibility());
    }

    private static WebBrowserFragment2 openPage(MainActivity main) throws InterruptedException {
        main.openBrowserUrl(PAGE, true, false);
        WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
        // Returns only once the current tab exists and its WebView reports PAGE.
        waitFor(() -> tab(host) != null && PAGE.equals(tab(host).webView.getUrl()));
        return host;
    }

    /** The activity of this type that the app starts next (the Pro screen may come first). */
    private static Intent started(Activity activity, Class<? extends Activity> type) throws InterruptedException {
        // Drains started intents and skips other types, such as the Pro screen. When none is
        // pending, it sleeps 50 ms and idles. The 100 rounds count both skips and waits.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            } else if (intent == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The interstitial shown before the tab manager is closed. */
    private static void closeInterstitial() {
        // Ten seconds of looper time let the interstitial show before its close button is looked
        // up in the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        InterstitialPlacementTest.closeButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
    }

    private static CharSequence count(View tabCountView) {
        // Reads the number from the tv_tab_count text inside the given tab-count view.
        return ((TextView) tabCountView.findViewById(R.id.tv_tab_count)).getText();
    }

    private static WebTabAdapter.WebTabViewHolder row(WebBrowserManageTabActivity manager, int position) {
        RecyclerView list = manager.recyclerView;
        // The list is measured and laid out by hand at 1000 by 2000 so that holders exist;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return (WebTabAdapter.WebTabViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
