/*
 * Builds a drop-down popup listing reverb choices from the reverb selector layout. The constructor
 * inflates the layout and makes the popup wrap its content, take focus, and close on outside
 * touches. Each of the seven options gets a click listener built from this popup and an int code.
 * selectPreset applies a PlaybackType to the equalizer of the sheet reached through owner and
 * closes the popup. showAsDropDown lines the popup's right edge up with the anchor's right edge.
 */
package app.player.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ironsource.wh_2;

import app.download.ui.BottomBarMoreClickListener;
import app.download.ui.DialogActionClickListener4;
import app.download.ui.DispatchClickListener2;
import app.download.ui.GuideActionClickListener;
import app.download.ui.MultiActionClickListener6;
import app.download.ui.TypedClickListener;

import app.ui.dialog.GenericClickListener;

import app.player.ui.EqualizerSheetView;

import audio.EqualizerManager;

import app.player.model.PlaybackType;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RoomSelectorPopup extends PopupWindow {
    public final Context context;
    /**
     * Must be assigned after construction; while it is null, selectPreset only dismisses the
     * popup.
     */
    public wh_2 owner;

    public RoomSelectorPopup(Context context) {
        super(context);
        PlaybackType defaultType = PlaybackType.NONE;

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.th_video_player_popup_reverb_selector, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A ColorDrawable with no colour set is transparent, so the layout's own background shows
        // through.
        setBackgroundDrawable(new ColorDrawable());

        TextView btnSmallRoom  = view.findViewById(R.id.tv_small_room);
        TextView btnMediumRoom = view.findViewById(R.id.tv_medium_room);
        TextView btnLargeRoom  = view.findViewById(R.id.tv_large_room);
        TextView btnMediumHall = view.findViewById(R.id.tv_medium_hall);
        TextView btnLargeHall  = view.findViewById(R.id.tv_large_hall);
        TextView btnPlate      = view.findViewById(R.id.tv_plate);
        TextView btnNone       = view.findViewById(R.id.tv_none);

        // Each option is wired to its own listener class, constructed with this popup and an int
        // code.
        btnSmallRoom .setOnClickListener(new DispatchClickListener2(this, 1));
        btnMediumRoom.setOnClickListener(new GenericClickListener(this, 1));
        btnLargeRoom .setOnClickListener(new TypedClickListener(this, 1));
        btnMediumHall.setOnClickListener(new MultiActionClickListener6(this, 1));
        btnLargeHall .setOnClickListener(new DialogActionClickListener4(this, 3));
        btnPlate     .setOnClickListener(new GuideActionClickListener(this, 2));
        btnNone      .setOnClickListener(new BottomBarMoreClickListener(this, 2));
    }

    public final void selectPreset(PlaybackType preset) {
        if (owner != null) {
            // The preset is set on the equalizer first, then stored on the sheet and the label
            // refreshed. With no equalizer, neither the sheet field nor the label changes.
            EqualizerSheetView sheet = (EqualizerSheetView) owner.b;
            EqualizerManager eq = sheet.equalizer;
            if (eq != null) {
                eq.setReverbPreset(preset);
                sheet.reverbPreset = preset;
                sheet.updateReverbLabel();
            }
        }
        // Dismisses in every case, including when owner or the equalizer is missing.
        dismiss();
    }

    @Override
    public final void showAsDropDown(View anchor) {
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        // Measures the content with unspecified size before showing it, because the popup has no
        // width until it is measured.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getContentView().getMeasuredWidth();
        // The x offset is the anchor width minus the popup width, which aligns the right edges.
        // For example, a 48 px anchor and a 200 px popup give -152, shifting the popup to the
        // left.
        showAsDropDown(anchor, anchor.getWidth() - width, 0);
    }
}
