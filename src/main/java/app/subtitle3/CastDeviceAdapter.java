/*
 * Shows a list of cast targets, one row per TvData entry that the owner adds to items, with an
 * icon and a protocol label chosen by the type of the entry's player. Rows are inflated from the
 * cast device layout. Each bind fills in the name, picks the icon and label, and attaches a new
 * DeviceClickListener holding this adapter and the entry. The adapter posts no change
 * notifications itself, so whoever edits items must notify it afterwards.
 */
package app.subtitle3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.thvideoplayer.model.TvData;

import java.util.ArrayList;

import app.device.CastDeviceListener;
import app.listener.DeviceClickListener;
import cast.CastDevice;
import app.dlna.DlnaPlayerSession;
import videoplayer.api.Player;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CastDeviceAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Raw list whose elements are read back as TvData when a row is bound, so any other element
     * type fails that cast.
     */
    public final ArrayList items = new ArrayList<>();

    public CastDeviceListener listener;

    public CastDeviceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.item_cast_devices, parent, false);
        return new CastDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CastDeviceHolder.
        CastDeviceHolder castDeviceHolder = (CastDeviceHolder) holder;

        TvData data = (TvData) items.get(position);
        Player player = data.player;
        // A player that is neither a DLNA session nor a CastDevice gets no icon or protocol text set.
        // The recycled row keeps what it showed for its previous item.
        if (player instanceof DlnaPlayerSession) {
            castDeviceHolder.iconView.setImageResource(
                    R.drawable.ic_vector_cast_device_dlna);
            castDeviceHolder.protocolView.setText(R.string.dlna);
        } else if (player instanceof CastDevice) {
            castDeviceHolder.iconView.setImageResource(
                    R.drawable.ic_vector_cast_device_chrome);
            castDeviceHolder.protocolView.setText(R.string.google_cast);
        }
        castDeviceHolder.nameView.setText(data.text);
        // A new listener is made on every bind, so a click always carries the entry this row shows
        // now rather than one from before recycling.
        castDeviceHolder.itemView.setOnClickListener(new DeviceClickListener(1, this, data));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Looks up the three child views of a row once, so binding does not search the layout each
     * time.
     */
    public static final class CastDeviceHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView protocolView;
        public final ImageView iconView;

        public CastDeviceHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_device_name);
            iconView = itemView.findViewById(R.id.iv_cast_device);
            protocolView = itemView.findViewById(R.id.tv_protocol);
        }
    }
}
