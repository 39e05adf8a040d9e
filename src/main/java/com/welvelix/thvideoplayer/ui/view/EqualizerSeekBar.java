/*
 * Compound view for one equalizer band that inflates its layout into itself and pairs a
 * VerticalSeekBar with text views showing the band's dB level and Hz frequency, which callers set
 * through the two setters.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.MainThreadPoster;
import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class EqualizerSeekBar extends LinearLayout {

    public final TextView dbText;
    public final TextView hzText;
    public final VerticalSeekBar sbEqualizer;

    static {
        // 触发 Logger 类的初始化
        String tag = Logger2.tag;
    }

    public EqualizerSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children sit inside this layout and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_equalizer_seek_bar, this, true);

        dbText = findViewById(R.id.tv_current_db);
        hzText = findViewById(R.id.tv_current_hz);
        sbEqualizer = findViewById(R.id.sb_equalizer);
    }

    public VerticalSeekBar getSbEqualizer() {
        return sbEqualizer;
    }

    public int getSbEqualizerProgress() {
        return sbEqualizer.getProgress();
    }

    public void setCurrentDb(float db) {
        // The text is formatted through MainThreadPoster.context, not this view's own context.
        String string = MainThreadPoster.context.getString(R.string.th_video_player_equalizer_db, db);
        dbText.setText(string);
    }

    public void setCurrentHz(float hz) {
        // The frequency is truncated before formatting, so 1234.9 shows as 1234.
        String string = MainThreadPoster.context.getString(R.string.th_video_player_equalizer_hz, (int) hz);
        hzText.setText(string);
    }

}
