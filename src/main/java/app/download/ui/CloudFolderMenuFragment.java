/*
 * Shows a bottom menu for one cloud folder, titled with the folder's name, with move, rename and
 * delete rows. Each row gets a click listener built from this fragment and a kind code. The stored
 * folder and MenuListener are what those listeners have to work with.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.BasePresenter;
import cloud.alvania.CloudEntry;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudFolderMenuFragment extends BasePresenter {
   /**
    * Supplied by whoever opens the menu; it is the only route back to that caller.
    */
   public final MenuListener listener;
   public final CloudEntry folder;

   public CloudFolderMenuFragment(CloudEntry folder, CloudFolderMenuFragment.MenuListener listener) {
      this.folder = folder;
      this.listener = listener;
   }

   @Override
   @Nullable
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_dialog_bottom_menu_cloud_folder, container);
      ((TextView)root.findViewById(R.id.tv_title)).setText(this.folder.name);
      // The three rows are looked up by id and cast to LinearLayout, so the layout must declare
      // them with that type.
      LinearLayout moveView = (LinearLayout)root.findViewById(R.id.ll_move);
      LinearLayout deleteView = (LinearLayout)root.findViewById(R.id.ll_delete);
      LinearLayout renameView = (LinearLayout)root.findViewById(R.id.ll_rename);
      moveView.setOnClickListener(new DialogActionClickListener6(this, 0));
      renameView.setOnClickListener(new PhotoOrCastClickListener(this, 0));
      deleteView.setOnClickListener(new ActionClickListener4(this, 1));
      return root;
   }

   /**
    * The one callback this menu declares, which receives the folder entry to be renamed.
    */
   public interface MenuListener {
      void onRename(CloudEntry entry);
   }
}
