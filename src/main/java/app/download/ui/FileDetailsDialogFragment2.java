/*
 * Builds a file details view for a local file from a BottomMenuDataModel passed in the arguments
 * under "LOCAL_FILE_DATA". Download time, album and storage location rows are hidden, and the
 * local path group is shown. Name, type, size, dimension, duration and path are filled from the
 * model, with "--" for most missing values. Without arguments or a model, the inflated layout is
 * returned unfilled.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.drasavik.main.model.BottomMenuDataModel;

import java.io.File;

import app.strings.FormatUtils;
import app.mvp.Presenter;
import app.ui.base.BaseFragment;
import app.util.FileUtils;
import app.util.CloudFileUtils;
import app.util.StringUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class FileDetailsDialogFragment2 extends BaseFragment<Presenter> {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_file_details, viewGroup);
        if (getArguments() != null) {
            BottomMenuDataModel bottomMenuDataModel = (BottomMenuDataModel) getArguments().get("LOCAL_FILE_DATA");
            if (bottomMenuDataModel != null) {
                int i = bottomMenuDataModel.resolution;
                String str = bottomMenuDataModel.durationText;
                TextView textView = (TextView) inflate.findViewById(R.id.tv_file_name);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tv_file_type);
                TextView textView3 = (TextView) inflate.findViewById(R.id.tv_file_size);
                TextView textView4 = (TextView) inflate.findViewById(R.id.tv_file_dimension);
                TextView textView5 = (TextView) inflate.findViewById(R.id.tv_file_duration);
                // The rows hidden below use 8, which is View.GONE, so they take no layout space.
                // The path group is shown with 0, which is View.VISIBLE.
                TextView textView6 = (TextView) inflate.findViewById(R.id.tv_local_path);
                ((TextView) inflate.findViewById(R.id.tv_download_time_title)).setVisibility(8);
                ((TextView) inflate.findViewById(R.id.tv_download_time)).setVisibility(8);
                ((TextView) inflate.findViewById(R.id.tv_album_title)).setVisibility(8);
                ((TextView) inflate.findViewById(R.id.tv_album)).setVisibility(8);
                ((RelativeLayout) inflate.findViewById(R.id.rl_storage_location)).setVisibility(8);
                Button button = (Button) inflate.findViewById(R.id.btn_copy);
                Button button2 = (Button) inflate.findViewById(R.id.btn_positive);
                ((Group) inflate.findViewById(R.id.local_path_group)).setVisibility(0);
                // The displayed name comes from the title through getDisplayName, not from the
                // file path.
                String name = FileUtils.getDisplayName(bottomMenuDataModel.title);
                String str4;
                // The type text is the mime type when one is set. Otherwise it comes from
                // getMimeType on the path, falling back to the raw path when that gives null. A
                // null path shows "--".
                if (TextUtils.isEmpty(bottomMenuDataModel.mimeType)) {
                    str4 = bottomMenuDataModel.filePath;
                    if (str4 != null) {
                        String fileType = FileUtils.getMimeType(str4);
                        if (fileType != null) {
                            str4 = fileType;
                        }
                    }
                } else {
                    str4 = bottomMenuDataModel.mimeType;
                }
                // The size is read from disk when shown. A missing file gives length 0, and a null
                // filePath shows "--".
                String size = bottomMenuDataModel.filePath == null ? null
                        : StringUtils.formatSize(1, new File(bottomMenuDataModel.filePath).length());
                // This string is used both as the path text that is shown and as the value given
                // to the copy button.
                String str5 = String.valueOf(bottomMenuDataModel.filePath);
                // Whether the file is a video is judged only from the stored mime type, not from a
                // type found from the path.
                boolean isVideo = CloudFileUtils.isVideo(bottomMenuDataModel.mimeType);
                String str2 = "";
                String str3;
                // Dimension text appears for videos, for files with a duration text, or for a
                // positive resolution. A resolution of 1080 gives "1080P", while 0 gives an empty
                // string. Any other file gets null, which the setText below also turns into an
                // empty string, so the dimension view never shows "--".
                if (isVideo || !TextUtils.isEmpty(str) || i > 0) {
                    if (i == 0) {
                        str3 = "";
                    } else {
                        str3 = FormatUtils.concat(i, "P");
                    }
                } else {
                    str3 = null;
                }
                textView.setText(TextUtils.isEmpty(name) ? "--" : name);
                textView2.setText(TextUtils.isEmpty(str4) ? "--" : str4);
                textView3.setText(TextUtils.isEmpty(size) ? "--" : size);
                // Duration falls back to an empty string instead of "--".
                textView5.setText(TextUtils.isEmpty(str) ? "" : str);
                textView6.setText(TextUtils.isEmpty(str5) ? "--" : str5);
                textView4.setText(!TextUtils.isEmpty(str3) ? str3 : str2);
                // The copy listener gets the path text exactly as shown, and the positive button
                // gets a DialogClickListener2 with action 0.
                button.setOnClickListener(new CopyPathClickListener2(this, str5));
                button2.setOnClickListener(new DialogClickListener2(this, 0));
                return inflate;
            }
        }
        return inflate;
    }
}
