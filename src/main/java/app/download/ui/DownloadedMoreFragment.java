/*
 * Bottom sheet of actions for one downloaded item, built from the task passed at construction. Its
 * view holds a thumbnail, title and duration header, and the favorite, folder and website rows get
 * their labels and visibility from the task's fields. Each action row gets its own click listener,
 * most of them given this fragment and a branch number. The no-argument constructor leaves the
 * task null, so a fragment created that way closes itself as soon as its view is made.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.support.ThumbnailHelper;
import app.log.Logger2;
import app.ui.base.BaseFragment;
import app.mvp.Presenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadedMoreFragment extends BaseFragment<Presenter> {

    public static final Logger2 logger = new Logger2("MoreSingleFragment");

    /**
     * This is the item shown and acted on. It is null only when the no-argument constructor was
     * used.
     */
    public final DownloadTaskData downloadTask;
    /**
     * When true, the folder row reads change folder instead of add into folder.
     */
    public final boolean isFromFolder;
    /**
     * Folder context for the item. Any value below -1 hides the add-to-folder row.
     */
    public final long folderId;

    public DownloadedMoreFragment() {
        this(null, false, 0L);
    }

    public DownloadedMoreFragment(DownloadTaskData downloadTask,
                                  boolean isFromFolder,
                                  long folderId) {
        this.downloadTask = downloadTask;
        this.isFromFolder = isFromFolder;
        this.folderId = folderId;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_downloaded_more, container);
        Context context = getContext();
        // Without an attached context, the inflated view is returned unfilled.
        if (context == null)
            return view;

        DownloadTaskData taskData = downloadTask;

        if (taskData == null) {
            // With no task there is nothing to show, so the sheet closes, but the inflated view is
            // still returned to the framework.
            dismiss();
            return view;
        }

        // UI
        ImageView thumbnailImage = view.findViewById(R.id.img_thumbnail);
        TextView   titleText      = view.findViewById(R.id.tv_title);


        // Tapping the title triggers a listener that is also given the thumbnail view.
        titleText.setOnClickListener(new ThumbnailClickListener(this, thumbnailImage));

        View durLayout = view.findViewById(R.id.rl_duration);
        TextView durText      = view.findViewById(R.id.tv_duration);
        View playIcon      = view.findViewById(R.id.img_play);
        // The duration area appears only for tasks with download data. If the task's cookie string
        // is non-empty it fills the duration text. Otherwise the text is hidden and a play icon
        // takes its place.
        if (taskData.hasDownloadData()) {
            durLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(taskData.cookie)) {
                durText.setText(taskData.cookie);
            } else {
                durText.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
        }

        View uploadToCloudLayout = view.findViewById(R.id.ll_upload_to_cloud);
        View shareLayout         = view.findViewById(R.id.ll_share);
        View addToFavoriteLayout = view.findViewById(R.id.ll_add_to_favorite);
        View addToFolderLayout   = view.findViewById(R.id.ll_add_to_folder);
        View copyTextLayout      = view.findViewById(R.id.ll_copy_text);
        View deleteLayout        = view.findViewById(R.id.ll_delete);
        View snycToAlbumLayout   = view.findViewById(R.id.ll_sync_to_album);
        View renameLayout        = view.findViewById(R.id.ll_rename);
        View openWebsiteLayout   = view.findViewById(R.id.ll_open_website);
        View changePositionLayout= view.findViewById(R.id.ll_change_storage_position);
        View catelogLayout       = view.findViewById(R.id.ll_download_catalog);
        View openmLayout         = view.findViewById(R.id.ll_open_with);
        TextView   addFolderText = view.findViewById(R.id.tv_add_to_folder);
        TextView addFavoritesText= view.findViewById(R.id.tv_favorite);
        ImageView addFavoritesImg = view.findViewById(R.id.img_favorite);
        // The thumbnail loads from the task's file path, URL, id, local path and start time, and
        // falls back to the unknown-file drawable.
        ThumbnailHelper.loadMediaThumbnail(getContext(), thumbnailImage, downloadTask.filePath, downloadTask.url, downloadTask.taskId, downloadTask.localPath, downloadTask.startTime, R.drawable.ic_default_unknown);
        titleText.setText(taskData.videoName);
        // The type goes to the folder row listener. It is 2 when isFromFolder is true or pauseTime
        // is above zero, and the row then reads change folder. Otherwise it is 1 with the
        // add-into-folder label. For example, isFromFolder false with pauseTime 0 gives 1.
        int type = 2;
        if(isFromFolder || taskData.pauseTime > 0L){
            addFolderText.setText(R.string.change_folder);
        }
        else{
            addFolderText.setText(R.string.add_into_folder);
            type = 1;
        }
        // isHidden decides the favorite row. True shows the remove label with the selected icon,
        // and false shows the add label with the plain icon.
        if(taskData.isHidden){
            addFavoritesText.setText(R.string.remove_from_favorites);
            addFavoritesImg.setBackgroundResource(R.drawable.ic_vector_favorite_selected);
        }
        else{
            addFavoritesText.setText(R.string.add_to_favorites);
            addFavoritesImg.setBackgroundResource(R.drawable.ic_vector_favorite);
        }
        // For example, a folderId of -2 hides the folder row, while -1 and 0 keep it visible.
        if(folderId  < -1L){
            addToFolderLayout.setVisibility(View.GONE);
        }
        String path = taskData.filePath;

        // The numbers passed to these listeners pick the branch inside each shared listener class.
        // Changing one changes which action that row runs.
        uploadToCloudLayout.setOnClickListener(new ActionClickListener5(this,0));
        shareLayout.setOnClickListener(new ShareFileClickListener2(this, path,  view));
        snycToAlbumLayout.setOnClickListener(new androidx.mediarouter.app.d_2(this, 2));
        renameLayout.setOnClickListener(new MultiActionClickListener32(this,0));
        copyTextLayout.setOnClickListener(new CopyTextClickListener(this, context));
        deleteLayout.setOnClickListener(new MultiActionClickListener(this,1));
        // The website row is visible only when the task has a non-null directory. Its listener is
        // attached either way, but a hidden row cannot be tapped.
        if(taskData.directory == null){
            openWebsiteLayout.setVisibility(View.GONE);
        }else{
            // to website
            openWebsiteLayout.setVisibility(View.VISIBLE);
        }
        openWebsiteLayout.setOnClickListener(new ClickActionListener(this,0));
        changePositionLayout.setOnClickListener(new CloudClickListener(this,1));
        catelogLayout.setOnClickListener(new com.facebook.internal.i0_2(this, 1));
        openmLayout.setOnClickListener(new MenuClickListener(this,0));

        addToFavoriteLayout.setOnClickListener(new DialogActionClickListener3(this,0));
        // The folder row's listener receives the type worked out above.
        addToFolderLayout.setOnClickListener(new AlbumChangeClickListener(this,type));

        return view;
    }

}
