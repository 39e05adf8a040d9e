package app.pridaria;

import static app.pridaria.WebMediaDetectTest.startMainActivity;
import static app.pridaria.WebMediaDetectTest.tab;
import static app.pridaria.WebMediaDetectTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.norritro.ui.WebTabAdapter;
import app.support.ConfigPrefs;
import model.TabInfo;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** The browser's tabs, a link shared from another app, and the detect screen for a supported site's link. */
@RunWith(HostTestRunner.class)
public class BrowserTest {
    private static final String PAGE = "http://localhost:1/page.html";

    @Test
    public void tabCountOpensTheManagerWhichSwitchesAndClosesTabs() throws Exception {
        MainActivity main = startMainActivity();
        WebBrowserFragment2 host = openPage(main);
        WebBrowserFragment page = tab(host);
        // The start tab and the page's tab.
        waitFor(() -> "2".contentEquals(count(page)));
        ((View) page.tabCountView.getParent()).performClick();
        Intent manage = started(main, WebBrowserManageTabActivity.class);
        WebBrowserManageTabActivity manager = Robolectric.buildActivity(WebBrowserManageTabActivity.class, manage).setup().get();
        waitFor(() -> manager.adapter.getItemCount() == 2 && "Tabs count: 2".equals(manager.titleBar.viewSection.titleText));
        // The page's tab is closed: it leaves the list and the count.
        int pagePosition = ((TabInfo) manager.adapter.tabs.get(0).tabs.get(0)).tabId == page.tabId ? 0 : 1;
        row(manager, pagePosition).closeButton.performClick();
        waitFor(() -> manager.adapter.getItemCount() == 1 && "Tabs count: 1".equals(manager.titleBar.viewSection.titleText));
        long other = ((TabInfo) manager.adapter.tabs.get(0).tabs.get(0)).tabId;
        // The other tab is picked: the browser shows it.
        row(manager, 0).itemView.performClick();
        waitFor(manager::isFinishing);
        shadowOf(main).receiveResult(manage, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        waitFor(() -> host.currentTabId == other && tab(host) != null && tab(host).isVisible());
        assertEquals(other, ConfigPrefs.getCurrentTabId(main));
    }

    @Test
    public void sharedLinkLoadsInABrowserTab() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look: " + PAGE);
        send.setClass(RuntimeEnvironment.getApplication(), DetectByShareActivity.class);
        MainActivity main = startMainActivity(send);
        WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
        waitFor(() -> tab(host) != null && PAGE.equals(tab(host).webView.getUrl()));
    }

    @Test
    public void pageScriptOpensTheDetectScreenForASupportedLink() throws Exception {
        MainActivity main = startMainActivity();
        WebBrowserFragment2 host = openPage(main);
        String post = "https://www.instagram.com/p/abc/";
        ((WebMediaDetector.MediaJsBridge) shadowOf(tab(host).webView).getJavascriptInterface("ThMediaJs")).startDetect(post);
        Intent detect = started(main, DetectActivity.class);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class, detect).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DetectingDialogFragment") != null);
        assertEquals(post, shadowOf(activity.bottomSheetView.webView).getLastLoadedUrl());
    }

    private static WebBrowserFragment2 openPage(MainActivity main) throws InterruptedException {
        main.openBrowserUrl(PAGE, true, false);
        WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
        waitFor(() -> tab(host) != null && PAGE.equals(tab(host).webView.getUrl()));
        return host;
    }

    /** The activity of this type that the app starts next (the Pro screen may come first). */
    private static Intent started(Activity activity, Class<? extends Activity> type) throws InterruptedException {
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

    private static CharSequence count(WebBrowserFragment tab) {
        return ((TextView) tab.tabCountView.findViewById(R.id.tv_tab_count)).getText();
    }

    private static WebTabAdapter.WebTabViewHolder row(WebBrowserManageTabActivity manager, int position) {
        RecyclerView list = manager.recyclerView;
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return (WebTabAdapter.WebTabViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
