/*
 * Shows cloud transfer tasks in a RecyclerView. Each row gets a thumbnail, a name taken from the
 * task's JSON extra info, byte progress and a status icon. onBindViewHolder shifts task.state,
 * passes it to v_2.a, and uses the result to decide which views are visible. Failed tasks also get
 * a message chosen by task.retryCount. Cancel taps reach the adapter's TaskActionListener through
 * CancelClickListener. The context used while binding is captured in onCreateViewHolder.
 */
package app.norritro.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger2;
import app.util.CloudFileUtils;
import app.util.StringUtils;

import cloud.alvania.UploadTask2;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;


import org.json.JSONException;
import org.json.JSONObject;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class NorriTroTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Logger2 LOG = new Logger2("NorriTroTaskListAdapter");
    /**
     * Assigned from the parent in every onCreateViewHolder call and read during binding for Glide
     * and string lookups; it stays null until the first holder is created.
     */
    public Context context;
    /**
     * The adapter's own copy of the tasks passed to the constructor. Later changes to the caller's
     * list are not seen, and counting and binding read only this list.
     */
    public final ArrayList<UploadTask2> items = new ArrayList<>();
    /**
     * Set by the owner and may stay null; CancelClickListener checks it before use.
     */
    public TaskActionListener listener;

    public interface TaskActionListener {
        void onTaskCancel(UploadTask2 task);

        void onTaskClick(UploadTask2 task);
    }

    /**
     * Looks up every row view once. Icon and name are made visible here because binding never
     * hides them.
     */
    public final class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final NorriTroTaskAdapter adapter;
        public final ProgressBar progressBar;
        public final ImageView iconView;
        public final ImageView cancelButton;
        public final TextView nameView;
        public final ViewGroup statusButton;
        public final ImageView statusIcon;
        public final TextView progressText;
        public final TextView errorView;
        public final ProgressBar loadingBar;

        public TaskViewHolder(@NonNull View view) {
            super(view);
            this.adapter = NorriTroTaskAdapter.this;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_file_icon);
            this.iconView = imageView;
            imageView.setVisibility(0);
            TextView textView = (TextView) view.findViewById(R.id.tv_file_name);
            this.nameView = textView;
            textView.setVisibility(0);
            // This id comes from the ironsource R class rather than the app's R. The row layout
            // therefore needs a view with that id, or binding fails when it sets the bar's
            // progress.
            this.progressBar = (ProgressBar) view.findViewById(com.ironsource.adqualitysdk.sdk.R.id.progress_bar);
            this.progressText = (TextView) view.findViewById(R.id.tv_progress);
            this.errorView = (TextView) view.findViewById(R.id.tv_error_message);
            this.statusIcon = (ImageView) view.findViewById(R.id.iv_file_status);
            this.cancelButton = (ImageView) view.findViewById(R.id.iv_cancel_button);
            this.loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            this.statusButton = (ViewGroup) view.findViewById(R.id.fl_status_button);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
        }
    }

    /**
     * A null list throws here, since addAll needs a collection.
     */
    public NorriTroTaskAdapter(ArrayList<UploadTask2> arrayList) {
        this.items.addAll(arrayList);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Binds one row. Because holders are reused, each bind resets the button, error and click
     * state before choosing what to show.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int state;
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        // A position outside the list leaves the holder untouched instead of throwing.
        if (i < 0 || i >= this.items.size()) {
            return;
        }
        UploadTask2 task = this.items.get(i);
        ImageView imageView = holder.iconView;
        TextView textView = holder.nameView;
        ProgressBar progressBar = holder.progressBar;
        TextView textView2 = holder.progressText;
        TextView textView3 = holder.errorView;
        ImageView imageView2 = holder.statusIcon;
        ImageView imageView3 = holder.cancelButton;
        ProgressBar progressBar2 = holder.loadingBar;
        ViewGroup viewGroup = holder.statusButton;
        String str = task.thumbnailPath;
        // The fallback image depends on mime type: pictures get the picture drawable and
        // everything else the video one. It is used when there is no thumbnail and as Glide's
        // placeholder while loading.
        int drawableDefaultId = CloudFileUtils.isPicture(task.mimeType) ? R.drawable.ic_cloud_default_picture : R.drawable.ic_cloud_default_video_without_border;
        if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(drawableDefaultId);
        } else {
            boolean isVideo = CloudFileUtils.isVideo(str);
            int taskType = task.type;
            Object model = str;
            // When the task type is 2 and the thumbnail path is a video, Glide gets a File. Every
            // other path goes to Glide as the raw string.
            if (taskType == 2 && isVideo) {
                model = new File(str);
            }
            com.bumptech.glide.Glide.with(this.context).load(model).placeholder(drawableDefaultId).into(imageView);
        }
        // Unparsable extraInfo leaves the name null, which the TextView shows as empty text. JSON
        // without a name key yields an empty string from optString.
        String optString = null;
        try {
            optString = new JSONObject(task.extraInfo).optString("name");
        } catch (JSONException unused) {
        }
        textView.setText(optString);
        // Shifts the stored state up by one, so 1..10 becomes 2..11; any other value, including 0
        // and negatives, becomes 1. For example, task.state 4 gives 5. The shifted value feeds the
        // log, the waiting check, v_2.a and FileStatusClickListener.
        switch (task.state) {
            case 1:
                state = 2;
                break;
            case 2:
                state = 3;
                break;
            case 3:
                state = 4;
                break;
            case 4:
                state = 5;
                break;
            case 5:
                state = 6;
                break;
            case 6:
                state = 7;
                break;
            case 7:
                state = 8;
                break;
            case 8:
                state = 9;
                break;
            case 9:
                state = 10;
                break;
            case 10:
                state = 11;
                break;
            default:
                state = 1;
                break;
        }
        LOG.debug("task:" + task.id.longValue() + ", name:" + optString + ", state:" + androidx.datastore.preferences.protobuf.v_2.a(state));
        // Progress is drawn only for a positive total, which also keeps the percent division from
        // dividing by zero.
        if (task.totalSize > 0) {
            int percent = (int) (task.completedSize * 100 / task.totalSize);
            // Any started task shows at least 1 on the bar. For example, 3 of 500 units gives 300
            // / 500 = 0 percent, which is raised to 1.
            progressBar.setProgress((task.completedSize > 0 && percent <= 1) ? 1 : percent);
            Locale.getDefault();
            String str4 = com.mbridge.msdk.activity.a_2.c(StringUtils.formatSize(1, task.completedSize), "/", StringUtils.formatSize(1, task.totalSize));
            // Shifted states 1, 3, 8 and 11 get the localized "waiting" word, lower-cased in the
            // default locale, after the size text. These come from stored states 2, 7, 10 or
            // anything outside 1..10.
            if (state == 8 || state == 3 || state == 11 || state == 1) {
                str4 = com.mbridge.msdk.activity.a_2.c(str4, " · ", this.context.getString(R.string.waiting).toLowerCase(Locale.getDefault()));
            }
            textView2.setText(str4);
        } else {
            // Without a known total, the row shows an empty bar and a fixed size text.
            progressBar.setProgress(0);
            textView2.setText("0MB/0MB");
        }
        // Defaults for a reused row: status button shown, cancel button and error text hidden.
        // Only the failure branch below shows the latter two again. Listeners are recreated on
        // every bind so that clicks use this row's task and state.
        viewGroup.setVisibility(0);
        viewGroup.setOnClickListener(new FileStatusClickListener(holder, state, task));
        imageView3.setVisibility(8);
        imageView3.setOnClickListener(new CancelClickListener(holder, task));
        textView3.setVisibility(8);
        // Visibility is chosen from v_2.a's result for the shifted state, not from the state
        // itself.
        int a2 = androidx.datastore.preferences.protobuf.v_2.a(state);
        if (a2 != 1 && a2 != 2) {
            if (a2 != 3) {
                if (a2 != 4) {
                    if (a2 != 6) {
                        if (a2 != 7 && a2 != 10) {
                            // Any other result, for example 5, 8 or 9, shows the preparing icon
                            // with the bar and size text hidden.
                            progressBar2.setVisibility(8);
                            imageView2.setVisibility(0);
                            imageView2.setImageResource(R.drawable.ic_cloud_task_state_preparing);
                            progressBar.setVisibility(8);
                            textView2.setVisibility(8);
                        } else {
                            // Results 7 and 10 show the same preparing icon but keep the bar and
                            // size text visible.
                            progressBar2.setVisibility(8);
                            imageView2.setVisibility(0);
                            imageView2.setImageResource(R.drawable.ic_cloud_task_state_preparing);
                            progressBar.setVisibility(0);
                            textView2.setVisibility(0);
                        }
                    } else {
                        // Result 6 sets only the spinner and the status icon: type 2 tasks get the
                        // upload icon, other types the pausing icon.
                        progressBar2.setVisibility(8);
                        imageView2.setVisibility(0);
                        imageView2.setImageResource(task.type == 2 ? R.drawable.ic_upload : R.drawable.ic_cloud_task_state_pausing);
                    }
                } else {
                    // Result 4 is the failure layout: refresh icon, cancel button and error text
                    // shown, progress hidden. The message is chosen from task.retryCount below.
                    progressBar2.setVisibility(8);
                    imageView2.setVisibility(0);
                    imageView3.setVisibility(0);
                    imageView2.setImageResource(R.drawable.ic_cloud_task_state_refresh);
                    progressBar.setVisibility(8);
                    textView2.setVisibility(8);
                    textView3.setVisibility(0);
                    String str2;
                    int i2 = task.retryCount;
                    int i3 = task.type;
                    // Codes 1 to 999 map to their own messages, with 12 and 22 sharing one text.
                    // An unlisted code falls back by task type: 2 gets the upload text, 3 the
                    // download text, any other type the unknown text. For example, retryCount 12
                    // shows the code_22 message.
                    if (i2 > 0 && i2 < 1000) {
                        if (i2 != 7) {
                            if (i2 != 8) {
                                if (i2 != 12 && i2 != 22) {
                                    if (i2 != 30) {
                                        if (i2 != 40) {
                                            if (i2 != 42) {
                                                if (i2 != 44) {
                                                    if (i2 != 46) {
                                                        if (i2 != 110) {
                                                            if (i2 != 33) {
                                                                if (i2 != 34) {
                                                                    if (i3 == 2) {
                                                                        str2 = this.context.getString(R.string.cloud_error_message_upload);
                                                                    } else if (i3 == 3) {
                                                                        str2 = this.context.getString(R.string.cloud_error_message_download);
                                                                    } else {
                                                                        str2 = this.context.getString(R.string.cloud_error_message_unknown);
                                                                    }
                                                                } else {
                                                                    str2 = this.context.getString(R.string.cloud_error_message_code_34);
                                                                }
                                                            } else {
                                                                str2 = this.context.getString(R.string.cloud_error_message_code_33);
                                                            }
                                                        } else {
                                                            str2 = this.context.getString(R.string.cloud_error_message_code_110);
                                                        }
                                                    } else {
                                                        str2 = this.context.getString(R.string.cloud_error_message_code_46);
                                                    }
                                                } else {
                                                    str2 = this.context.getString(R.string.cloud_error_message_code_44);
                                                }
                                            } else {
                                                str2 = this.context.getString(R.string.cloud_error_message_code_42);
                                            }
                                        } else {
                                            str2 = this.context.getString(R.string.cloud_error_message_code_40);
                                        }
                                    } else {
                                        str2 = this.context.getString(R.string.cloud_error_message_code_30);
                                    }
                                } else {
                                    str2 = this.context.getString(R.string.cloud_error_message_code_22);
                                }
                            } else {
                                str2 = this.context.getString(R.string.cloud_error_message_code_8);
                            }
                        } else {
                            str2 = this.context.getString(R.string.cloud_error_message_code_7);
                        }
                    } else if (i2 > 1000) {
                        if (i2 != 1041) {
                            if (i2 != 1042) {
                                if (i2 != 1058 && i2 != 1059) {
                                    if (i2 != 1064) {
                                        if (i2 != 1067) {
                                            str2 = this.context.getString(R.string.cloud_error_message_code_client_task_error);
                                        } else {
                                            str2 = this.context.getString(R.string.cloud_transfer_error_message_code_1067);
                                        }
                                    } else {
                                        str2 = this.context.getString(R.string.cloud_transfer_error_message_code_1064);
                                    }
                                } else {
                                    str2 = this.context.getString(R.string.cloud_transfer_error_message_code_1058);
                                }
                            } else {
                                str2 = this.context.getString(R.string.cloud_transfer_error_message_code_1042);
                            }
                        } else {
                            str2 = this.context.getString(R.string.cloud_transfer_error_message_code_1041);
                        }
                    } else {
                        // Zero, negative codes and exactly 1000 get the unknown message.
                        str2 = this.context.getString(R.string.cloud_error_message_unknown);
                    }
                    textView3.setText(str2);
                }
            } else {
                LOG.debug("task state is complete");
                // Result 3 shows the loading spinner in place of the status icon and does not
                // touch the bar or the size text.
                progressBar2.setVisibility(0);
                imageView2.setVisibility(8);
            }
        } else {
            // Results 1 and 2 show the running icon together with the bar and size text.
            progressBar2.setVisibility(8);
            imageView2.setVisibility(0);
            imageView2.setImageResource(R.drawable.ic_cloud_task_state_running);
            progressBar.setVisibility(0);
            textView2.setVisibility(0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stores the parent's context for later binds. The row is inflated without attaching so
        // that RecyclerView can add it itself.
        Context context = viewGroup.getContext();
        this.context = context;
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_transfer_list, viewGroup, false));
    }
}
