/*
 * Shows sleep timer choices as a list. Row labels come from the fixed durations array, while the
 * minutes acted on when a row is clicked are read from items at the same index. The selected row
 * is drawn highlighted, and a timed choice shows its value above a smaller, dimmed "min" line.
 * Each bind attaches a click listener carrying the row's minutes; that listener writes
 * selectedPosition and passes the choice on through callback.
 */
package app.subtitle3;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.MainCallbacks;

import app.util.StringUtils;

import app.log.Logger2;

import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TimerAdapter extends RecyclerView.Adapter {
    public static final Logger2 logger = new Logger2("TimerAdapter");
    public MainCallbacks callback;
    public final FragmentActivity context;
    /**
     * Index 0 is the off choice and indices 1 to 4 are minute values. items should line up with
     * this array by index, since labels come from here and minutes from items.
     */
    public final String[] durations = {"OFF", "15", "30", "45", "60"};
    /**
     * Null until assigned, and getItemCount then reports 0 rows.
     */
    public List<String> items;
    public int selectedPosition = -1;

    public static final class TimerViewHolder extends RecyclerView.ViewHolder {
        public final TextView durationView;

        public TimerViewHolder(@NonNull View view) {
            super(view);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    public TimerAdapter(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;

        if (list == null) {
            return 0;
        }

        return list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TimerViewHolder holder = (TimerViewHolder) viewHolder;

        String item = this.items.get(i);

        int spanSecondStart = this.selectedPosition;
        String[] durations = this.durations;
        FragmentActivity context = this.context;

        // With selectedPosition at -1, every row is drawn plain.
        if (i == spanSecondStart) {
            TextView durationView = holder.durationView;
            durationView.setBackground(context.getDrawable(R.drawable.th_video_player_shape_bg_primary_radius_8dp));
            durationView.setTextColor(context.getColor(com.ironsource.adqualitysdk.sdk.R.color.white));
            if (i != 0) {
                // Index 2, for example, gives "30\nmin".
                String sb = StringUtils.concat(new StringBuilder(), durations[i], "\nmin");

                // the "min" suffix after the two-digit value is drawn smaller and dimmed
                SpannableString spannableString = new SpannableString(sb);
                int spanEnd = sb.length();
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
                // Offsets 2 to the end cover "\nmin" after a two-digit value. The size is 11 in dp
                // because of the true flag, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(absoluteSizeSpan, 2, spanEnd, 33);
                String str = "#CCFFFFFF";
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(str));
                spannableString.setSpan(foregroundColorSpan, 2, spanEnd, 33);
                durationView.setText(spannableString);
            } else {
                durationView.setText(durations[0]);
            }
        } else {
            TextView durationView = holder.durationView;
            durationView.setBackground(null);
            durationView.setTextColor(context.getColor(R.color.th_video_player_text_common_color_first));
            durationView.setText(durations[i]);
        }

        int minutes;
        if (item != null) {
            // Minutes are found by substring match, checked in the order 15, 30, 45, 60. For
            // example, "45 min" gives 45, while "OFF" or null gives -1, which the click listener
            // treats as turning the timer off.
            if (item.contains("15")) {
                minutes = 15;
            } else if (item.contains("30")) {
                minutes = 30;
            } else if (item.contains("45")) {
                minutes = 45;
            } else if (item.contains("60")) {
                minutes = 60;
            } else {
                minutes = -1;
            }
        } else {
            minutes = -1;
        }

        View itemView = holder.itemView;

        // The minutes are captured when the row is bound, and the position is read again when the
        // row is tapped.
        itemView.setOnClickListener(new TimerClickListener(this, holder, minutes));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.th_video_player_item_timer, viewGroup, false);

        return new TimerViewHolder(view);
    }
}
