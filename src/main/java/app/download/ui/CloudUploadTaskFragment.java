/*
 * Lists cloud upload tasks in a recycler view. onCreateView builds the list with an empty adapter
 * and an empty view, sends item clicks to an ItemListenerAdapter, then calls the presenter's
 * clear. The presenter fills the list by calling setFiles, which replaces the adapter's items in
 * place. The presenter class comes from the RequiresPresenter annotation.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

import java.util.ArrayList;

import app.norritro.ui.NorriTroTaskAdapter;
import app.log.Logger2;
import mvp.RequiresPresenter;
import app.mvp.AlbumPresenterHolder;
import app.ui.callback2.FileView;
import app.ui.callback2.ItemView;
import app.util.CollectionUtils2;
import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CloudUploadTaskPresenter.class)
public class CloudUploadTaskFragment extends AlbumPresenterHolder<ItemView> implements FileView {
    public NorriTroTaskAdapter adapter;
    public ThinkRecyclerView recyclerView;

    static {
        String tag = Logger2.tag;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_cloud_upload_task, viewGroup, false);

        this.recyclerView = (ThinkRecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        this.recyclerView.setEmptyView(emptyView);
        // The adapter starts with no items, so the list stays empty until setFiles is called.
        this.adapter = new NorriTroTaskAdapter(new ArrayList<>());
        this.adapter.listener = new ItemListenerAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // clear is called only after the adapter exists, because setFiles reads this.adapter.
        presenterDelegate.getPresenter().clear();
        return view;
    }

    @Override
    public final void setFiles(ArrayList arrayList) {
        NorriTroTaskAdapter taskAdapter = this.adapter;
        ArrayList carrayList = taskAdapter.items;
        // The adapter's own list is emptied and refilled. A null or empty argument leaves it
        // empty, and notifyDataSetChanged redraws the list either way.
        carrayList.clear();
        if (!CollectionUtils2.isNullOrEmpty(arrayList)) {
            carrayList.addAll(arrayList);
        }
        taskAdapter.notifyDataSetChanged();
    }
}
