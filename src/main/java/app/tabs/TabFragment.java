/*
 * Base for pages created by TabManager's pager adapter. onCreate reads the tag and position the
 * adapter put into its arguments, and selected follows onTabShown and onTabHidden. Once the view
 * exists, it posts a TaskDispatcher for itself to the TabManager's main-thread handler. The
 * hosting activity must be a BaseActivity.
 */
package app.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.task.TaskDispatcher;

import com.welvelix.common.ui.activity.BaseActivity;

import fragment.DelegatingFragment;

public class TabFragment extends DelegatingFragment {
    public String tag;
    public int position;
    public boolean selected = false;

    /**
     * TabManager calls this just before onTabShown each time the tab is selected.
     */
    public void onTabRefresh() {
    }

    public void onTabShown() {
        this.selected = true;
    }

    public void onTabHidden() {
        this.selected = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be present; a fragment not built by createFragment would fail here.
        this.tag = getArguments().getString("FragmentTag");
        this.position = getArguments().getInt("FragmentPosition");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            TabManager tabManager = ((BaseActivity) activity).getTabManager();
            int position = this.position;
            TabManager.logger.debug("==> onTabFragmentReady, " + getClass().getSimpleName() + ", position: " + position);
            tabManager.mainHandler.post(new TaskDispatcher(1, tabManager, this));
            return;
        }
        throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
    }
}
