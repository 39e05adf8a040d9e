/*
 * Click handler that switches the navigation screen's view pager to index 2, which is the third
 * page because indexes start at zero.
 */
package app.ui.listeners2;

import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

public final class ShowSecondTabClickListener implements View.OnClickListener {

    public final WebBrowserNavigationActivity host;

    public ShowSecondTabClickListener(WebBrowserNavigationActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.viewPager.setCurrentItem(2);
    }
}
