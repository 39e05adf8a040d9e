/*
 * Shows cloud download tasks in a list. onCreateView builds the recycler view with its empty view
 * and an adapter that starts with no items, then calls the presenter's onSettingsChanged.
 * showHistory replaces the adapter's items with whatever list it receives.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.norritro.ui.NorriTroTaskAdapter;
import mvp.RequiresPresenter;
import app.mvp.AlbumPresenterHolder;
import app.ui.callback2.HistoryView;
import app.ui.callback2.SettingsListener;
import app.util.CollectionUtils2;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Cloud download task history.
 */
@RequiresPresenter(CloudDownloadTaskPresenter.class)
public class CloudDownloadTaskFragment extends AlbumPresenterHolder<SettingsListener> implements HistoryView {

    public ThinkRecyclerView recyclerView;
    public NorriTroTaskAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_cloud_download_task, container, false);

        recyclerView = (ThinkRecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LinearLayout emptyView = (LinearLayout) root.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);

        adapter = new NorriTroTaskAdapter(new ArrayList<>());
        adapter.listener = new BandwidthResultCallback(this);
        recyclerView.setAdapter(adapter);

        // This call comes after the adapter is created and attached, so if the presenter answers
        // at once through showHistory, adapter is already set.
        presenterDelegate.getPresenter().onSettingsChanged();
        return root;
    }

    @Override
    public final void showHistory(ArrayList downloadTaskDatas) {
        // The items are cleared first so that a null or empty list leaves no stale rows, and
        // notifyDataSetChanged then redraws the list in both cases.
        adapter.items.clear();
        if (!CollectionUtils2.isNullOrEmpty(downloadTaskDatas)) {
            adapter.items.addAll(downloadTaskDatas);
        }
        adapter.notifyDataSetChanged();
    }
}
