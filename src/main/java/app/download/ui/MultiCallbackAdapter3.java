/*
 * Builds the custom view for each tab of the downloaded screen's TabLayout. Both branches inflate
 * the same tab layout and make the title bold when the tab is already selected. Position 0 gets
 * the player string as its title. Every other position gets the folder string and also hands its
 * red-dot view to the owner fragment.
 */
package app.download.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;

import app.log.Logger2;
import logging.LogHelper;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Configures the downloaded screen's tabs; owner is the DownloadedParentListFragment.
 */
public final class MultiCallbackAdapter3 implements
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
{
    
    public final Object owner;
    
    public MultiCallbackAdapter3(Object owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // owner is stored as Object, so this cast fails when the adapter was built with anything
        // other than a DownloadedParentListFragment.
        DownloadedParentListFragment owner = (DownloadedParentListFragment) this.owner;
    
        LogHelper.logValue("onTabConfiguration, position: ", position, DownloadedParentListFragment.logger);
    
        View tabView;
        TextView tabTitleView;
        if (position == 0) {
            tabView = (ViewGroup) View.inflate(owner.getContext(),
                    R.layout.view_downloaded_media_album_tab, null);
            tabTitleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            // Only the selected state at configuration time is applied here; later selection
            // changes don't pass through this method.
            if (tab.isSelected()) {
                tabTitleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }
        
            tabTitleView.setText(owner.getString(R.string.player));
        } else {
            tabView = (ViewGroup) View.inflate(owner.getContext(),
                    R.layout.view_downloaded_media_album_tab, null);
            tabTitleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
            if (tab.isSelected()) {
                tabTitleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }
        
            tabTitleView.setText(owner.getString(R.string.folder));
    
            // With more than two tabs, each later tab overwrites redDotView, so the fragment keeps
            // the last one configured.
            owner.redDotView = tabView.findViewById(R.id.v_red_dot);
        }
    
        tab.setCustomView(tabView);
    }
}
