/*
 * Shows photo pages in a RecyclerView for a CastImageActivity. Each page is inflated from
 * page_photo_view and wrapped in the activity's PlaceholderViewHolder. The activity passed to the
 * constructor is kept so the count and bind calls can read its imageAdapter field.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CastImageAdapter extends RecyclerView.Adapter
{
    /**
     * Host activity; both getItemCount and onBindViewHolder read its imageAdapter field.
     */
    public final CastImageActivity activity;

    public CastImageAdapter(CastImageActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final int getItemCount()
    {
        activity.imageAdapter.getClass();
        // Always ends in a NullPointerException
        throw null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast relies on onCreateViewHolder being the only source of holders, since it always
        // builds a PlaceholderViewHolder; any other holder type would fail here with
        // ClassCastException.
        CastImageActivity.PlaceholderViewHolder placeholderViewHolder = (CastImageActivity.PlaceholderViewHolder) holder;
        activity.imageAdapter.getClass();
        if (position >= 0)
        {
            throw null;
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the page's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_photo_view, parent, false);
        CastImageActivity.PlaceholderViewHolder holder = new CastImageActivity.PlaceholderViewHolder(view);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_photo);
        return holder;
    }
}
