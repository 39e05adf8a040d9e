/*
 * A full-screen overlay sheet that shows and edits the audio effects held by the shared
 * EqualizerManager: five band sliders, preset tabs, bass boost, virtualizer, an enable switch and
 * a reverb label. The constructor inflates the layout, restores saved settings, wires listeners,
 * builds the tabs and then copies the manager's state into the views. User edits flow the other
 * way, from listeners into the manager, which saves after each change. show attaches the view to
 * the activity's content root with an orientation-specific layout and animation. dismiss animates
 * out, hides the view and notifies the listener and the callback.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.audiofx.Equalizer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.task.ClickHandler2;
import app.task.TextClickDispatcher;
import app.player.model.EqualizerPreset;
import app.player.model.PlaybackType;
import subtitle.SubtitleSheetManager.SheetDismissListener;
import subtitle.SubtitleSheetManager.SubtitleSheetView;
import audio.EqualizerManager;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.thvideoplayer.ui.view.EqualizerSeekBar;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Implements the sheet contract of show, hide, dismiss, resume and a dismiss listener, so it can
 * be driven like the other player sheets.
 */
public final class EqualizerSheetView extends FrameLayout implements SubtitleSheetView {
    public static final Logger2 LOG = new Logger2("EqualizerSheetView");
    public final FragmentActivity activity;
    public final SwitchCompat enableSwitch;
    public final android.view.View maskView;
    public final TabLayout presetTabs;
    public final EqualizerSeekBar band60Hz;
    public final EqualizerSeekBar band230Hz;
    public final EqualizerSeekBar band910Hz;
    public final EqualizerSeekBar band3600Hz;
    public final EqualizerSeekBar band14kHz;
    public final AppCompatTextView reverbModeText;
    public final AppCompatTextView bassBoostValue;
    public final AppCompatSeekBar bassBoostSeekBar;
    public final AppCompatTextView virtualizerValue;
    public final AppCompatSeekBar virtualizerSeekBar;
    public final EqualizerManager equalizer;
    /**
     * Local copy of the manager's reverb preset, read by updateReverbLabel. It starts as NONE
     * until updateUI copies the saved value.
     */
    public PlaybackType reverbPreset = PlaybackType.NONE;
    public final android.view.View contentView;
    public final android.view.View dragBar;
    public SheetDismissListener dismissListener;
    public final android.view.View rootView;
    /**
     * Runs after the dismiss listener on every dismiss. It is set through
     * setEqualizerDismissCallback.
     */
    public Runnable dismissCallback;

    public EqualizerSheetView(FragmentActivity activity) {
        super(activity);
        // Clipping is turned off on this view and on each inflated container below, so children
        // can draw outside their parents' bounds.
        setClipChildren(false);
        setClipToPadding(false);

        // Inflating with this as root attaches the outer layout to this FrameLayout and returns
        // this view itself. That returned view is the one show and dismiss animate.
        rootView = LayoutInflater.from(activity).inflate(R.layout.th_view_equalizer_sheet, this);
        if (rootView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) rootView).setClipChildren(false);
            ((android.view.ViewGroup) rootView).setClipToPadding(false);
        }

        contentView = rootView.findViewById(R.id.ll_equalizer_content);

        android.view.View maskView = rootView.findViewById(R.id.equalizer_mask);
        maskView.setOnClickListener(new ClickHandler2(this, 2));

        if (contentView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) contentView).setClipChildren(false);
            ((android.view.ViewGroup) contentView).setClipToPadding(false);
        }

        // Because attachToRoot is true, sheetLayout is contentView itself, and every control below
        // is looked up inside it.
        android.view.View sheetLayout = LayoutInflater.from(activity).inflate(R.layout.fragment_sheet_equalizer, (android.view.ViewGroup) contentView, true);
        if (sheetLayout instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) sheetLayout).setClipChildren(false);
            ((android.view.ViewGroup) sheetLayout).setClipToPadding(false);
        }
        // Remove clipping on the scroll view
        android.view.View scrollView = sheetLayout.findViewById(R.id.scroll_equalizer_content);
        if (scrollView != null && scrollView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) scrollView).setClipChildren(false);
            ((android.view.ViewGroup) scrollView).setClipToPadding(false);
        }

        this.dragBar = sheetLayout.findViewById(R.id.v_drag_bar);
        
        this.enableSwitch = sheetLayout.findViewById(R.id.sw_switch_button);
        this.presetTabs = sheetLayout.findViewById(R.id.tl_equalizer_preset);
        this.band60Hz = sheetLayout.findViewById(R.id.sb_60_hz);
        this.band230Hz = sheetLayout.findViewById(R.id.sb_230_hz);
        this.band910Hz = sheetLayout.findViewById(R.id.sb_910_hz);
        this.band3600Hz = sheetLayout.findViewById(R.id.sb_3600_hz);
        this.band14kHz = sheetLayout.findViewById(R.id.sb_14k_hz);
        this.reverbModeText = sheetLayout.findViewById(R.id.tv_reverb_mode);
        this.bassBoostValue = sheetLayout.findViewById(R.id.tv_bass_boost_value);
        this.bassBoostSeekBar = sheetLayout.findViewById(R.id.sb_reverb_bass_boost);
        this.virtualizerValue = sheetLayout.findViewById(R.id.tv_virtualizer_value);
        this.virtualizerSeekBar = sheetLayout.findViewById(R.id.sb_reverb_virtualizer);
        // This maskView is the v_mask view inside the sheet, not the equalizer_mask found above.
        // updateUI shows it only while the equalizer is disabled.
        this.maskView = sheetLayout.findViewById(R.id.v_mask);
        // restoreSettings must run before updateUI, so the views reflect the saved enabled state,
        // preset, strengths and reverb.
        this.equalizer = EqualizerManager.getInstance(activity);
        this.equalizer.restoreSettings();

        // Listeners are attached before updateUI pushes values into the views. This works because
        // every slider listener ignores changes not made by the user.
        setupViews();
        setupListeners();
        setupPresetTabs();
        updateUI();

        this.activity = activity;
    }

    private void setupViews() {
        // Set the center frequency of each band
        band60Hz.setCurrentHz(60);
        band230Hz.setCurrentHz(230);
        band910Hz.setCurrentHz(910);
        band3600Hz.setCurrentHz(3600);
        band14kHz.setCurrentHz(14000);
        
        // Setup SeekBar listeners directly
        setupBandSeekBar(band60Hz, (short) 0);
        // Band indices 0 to 4 run from lowest to highest frequency and must match the order in
        // syncBandLevels' switch.
        setupBandSeekBar(band230Hz, (short) 1);
        setupBandSeekBar(band910Hz, (short) 2);
        setupBandSeekBar(band3600Hz, (short) 3);
        setupBandSeekBar(band14kHz, (short) 4);

        // Bass Boost SeekBar
        bassBoostSeekBar.setOnSeekBarChangeListener(new BassBoostSeekBarListener(this));

        // Virtualizer SeekBar
        virtualizerSeekBar.setOnSeekBarChangeListener(new VirtualizerSeekBarListener(this));
    }

    /**
     * Wires one band slider to equalizer band band. Progress is offset so that 1500 is 0 dB and
     * each 100 steps is 1 dB. A user drag moves the tabs to Custom, updates the slider's dB label,
     * converts to millibels, clamps the value into the Equalizer's reported range, sets the band,
     * marks the preset CUSTOM and saves. Example: progress 1750 gives 2.5 dB and 250 millibels,
     * which is applied unchanged when the device range allows it.
     */
    public final void setupBandSeekBar(EqualizerSeekBar equalizerSeekBar, short band) {
        SeekBar seekBar = equalizerSeekBar.getSbEqualizer();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || EqualizerSheetView.this.equalizer == null) {
                    return;
                }
                
                // Switch to Custom preset when user manually adjusts an equalizer
                if (EqualizerSheetView.this.presetTabs != null && EqualizerSheetView.this.presetTabs.getTabCount() > 0) {
                    // Tab 0 is the Custom tab because setupPresetTabs adds it first.
                    TabLayout.Tab customTab = EqualizerSheetView.this.presetTabs.getTabAt(0);
                    EqualizerSheetView.this.presetTabs.selectTab(customTab, true);
                }
                
                // Progress 1500 = 0dB, 1000 = -5dB, 2000 = 5dB
                // Convert to dB: (progress - 1500) / 100.0f
                float db = (progress - 1500) / 100.0f;
                equalizerSeekBar.setCurrentDb(db);
                
                // Convert dB to millibel: db * 100
                short millibel = (short) (db * 100);
                EqualizerManager manager = EqualizerSheetView.this.equalizer;
                Equalizer bandEqualizer = manager.equalizer;
                // If the Equalizer is missing or the band index is not below bandCount, only the
                // label changes and nothing is saved.
                if (bandEqualizer != null && band >= 0 && band < manager.bandCount) {
                    try {
                        short[] bandLevelRange = bandEqualizer.getBandLevelRange();
                        // getBandLevelRange gives the minimum and maximum in millibels. A value
                        // outside that range is pinned to the nearer end, so the label can show a
                        // dB the device does not apply.
                        short level = (short) Math.max(bandLevelRange[0], Math.min(bandLevelRange[1], millibel));
                        manager.equalizer.setBandLevel(band, level);
                        // The preset is set to CUSTOM before saving, so the stored preset matches
                        // the hand-set levels.
                        manager.currentPreset = EqualizerPreset.CUSTOM;
                        manager.saveSettings();
                    } catch (Exception e) {
                        // A failure is only logged, and the slider and label keep the value the
                        // user chose.
                        manager.logger.error("Failed to set band level for band: " + band, e);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setupListeners() {
        enableSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));

        // Reverb mode
        reverbModeText.setOnClickListener(new TextClickDispatcher(this, 1));
    }

    /**
     * Builds ten tabs in a fixed order whose positions updateUI reads as EqualizerPreset ordinals:
     * Custom at 0, then Normal, Classical, Dance, Flat, Folk, Heavy Metal, Pop, Jazz and Rock.
     */
    private void setupPresetTabs() {
        // Add preset tabs
        List<String> presetNames = new ArrayList<>();
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_custom));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_normal));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_classical));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_dance));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_flat));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_folk));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_heavy_metal));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_pop));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_jazz));
        presetNames.add(getContext().getString(R.string.th_video_player_equalizer_preset_rock));

        // Clearing first keeps repeated calls from duplicating tabs.
        presetTabs.removeAllTabs();
        for (String name : presetNames) {
            Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
            android.view.View tabInflate = LayoutInflater.from(getContext()).inflate(
                    R.layout.th_video_player_view_tab_custom, null);
            TextView tab = tabInflate.findViewById(R.id.tab_tv);
            tab.setTypeface(typeface);
            tab.setText(name);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER;
            tab.setLayoutParams(lp);
            TabLayout.Tab presetTab = presetTabs.newTab();
            presetTab.setCustomView(tabInflate);
            // Only the first tab added gets setSelected true, so Custom starts selected.
            presetTabs.addTab(presetTab, presetTabs.getTabCount() == 0);
        }

        // The selection listener is added after all tabs exist, so the initial selection made
        // while adding tabs is not reported to it.
        presetTabs.addOnTabSelectedListener(new EqualizerTabListener(this));
    }

    /**
     * Copies the manager's stored state into the views: the switch and mask, the selected preset
     * tab and its styling, the bass boost and virtualizer sliders with their percent labels, and
     * the reverb label. Progress set here reports fromUser false, so none of these writes reach
     * the effects again.
     */
    private void updateUI() {
        if (equalizer == null) {
            return;
        }

        boolean enabled = equalizer.enabled;
        enableSwitch.setChecked(enabled);
        maskView.setVisibility(enabled ? GONE : VISIBLE);

        // Update preset tab; presets beyond the ten tabs fall back to Custom
        int presetIndex = equalizer.currentPreset.ordinal();
        if (presetIndex > 9) {
            presetIndex = 0;
        }
        // If there are fewer tabs than the index, no tab is selected and the tab styles stay as
        // they are.
        if (presetIndex < presetTabs.getTabCount()) {
            TabLayout.Tab tab = presetTabs.getTabAt(presetIndex);
            presetTabs.selectTab(tab, true);
            updateTabStyles(presetIndex);
            TabLayout tabLayout = presetTabs;
            if (tabLayout != null && presetIndex < tabLayout.getTabCount()) {
                // Select the restored preset again once the tab layout has run
                tabLayout.post(new TabSelectRunnable(this, presetIndex));
                tabLayout.postDelayed(new TabReselectRunnable(this, presetIndex), 250L);
            }
        }
        MainThreadPoster.post(new com.applovin.mediation.nativeAds.adPlacer.b_2(this, 5));

        // Update bass boost
        short bassBoostStrength = 0;
        if (equalizer.bassBoost != null) {
            try {
                bassBoostStrength = (short) equalizer.bassBoost.getRoundedStrength();
            } catch (Exception e) {
                equalizer.logger.error("Failed to get BassBoost strength", e);
            }
        }
        // This setProgress is not from the user, so BassBoostSeekBarListener returns early and
        // does not save again.
        bassBoostSeekBar.setProgress(bassBoostStrength);
        bassBoostValue.setText(bassBoostStrength + "%");

        // Update virtualizer
        short virtualizerStrength = equalizer.getVirtualizerStrength();
        virtualizerSeekBar.setProgress(virtualizerStrength);
        virtualizerValue.setText(virtualizerStrength + "%");

        // Update reverb
        reverbPreset = equalizer.reverbPreset;
        // updateReverbLabel reads the field copied on the line above, so the copy must come first.
        updateReverbLabel();
    }

    /**
     * Reads each band level from the device Equalizer and moves the matching slider. It reverses
     * the mapping in setupBandSeekBar: millibels / 100 gives dB, and dB × 100 + 1500 gives
     * progress. Example: -300 millibels is -3.0 dB and progress 1200. A band that cannot be read
     * shows 0 dB. Bands past index 4 have no slider and are skipped.
     */
    public void syncBandLevels() {
        if (equalizer == null) return;
        for (short i = 0; i < equalizer.bandCount; i++) {
            Equalizer bandEqualizer = equalizer.equalizer;
            short millibel;
            if (bandEqualizer != null && i >= 0 && i < equalizer.bandCount) {
                try {
                    millibel = bandEqualizer.getBandLevel(i);
                } catch (Exception e) {
                    equalizer.logger.error("Failed to get band level for band: " + i, e);
                    millibel = 0;
                }
            } else {
                millibel = 0;
            }
            float db = millibel / 100.0f;
            
            EqualizerSeekBar seekBar = null;
            switch (i) {
                case 0: seekBar = band60Hz; break;
                case 1: seekBar = band230Hz; break;
                case 2: seekBar = band910Hz; break;
                case 3: seekBar = band3600Hz; break;
                case 4: seekBar = band14kHz; break;
            }
            if (seekBar != null) {
                seekBar.setCurrentDb(db);
                int progress = (int) (db * 100 + 1500);
                seekBar.getSbEqualizer().setProgress(progress);
            }
        }
    }

    /**
     * Reverb ordinals 1 to 6 map to small room, medium room, large room, medium hall, large hall
     * and plate. Ordinal 0 and any other value show the none label.
     */
    public void updateReverbLabel() {
        String label;
        switch (reverbPreset.ordinal()) {
            case 1:
                label = getContext().getString(R.string.th_video_player_reverb_small_room);
                break;
            case 2:
                label = getContext().getString(R.string.th_video_player_reverb_medium_room);
                break;
            case 3:
                label = getContext().getString(R.string.th_video_player_reverb_large_room);
                break;
            case 4:
                label = getContext().getString(R.string.th_video_player_reverb_medium_hall);
                break;
            case 5:
                label = getContext().getString(R.string.th_video_player_reverb_large_hall);
                break;
            case 6:
                label = getContext().getString(R.string.th_video_player_reverb_plate);
                break;
            default:
                label = getContext().getString(R.string.th_video_player_none);
                break;
        }
        reverbModeText.setText(label);
    }

    public void setEqualizerDismissCallback(Runnable callback) {
        this.dismissCallback = callback;
    }

    /**
     * Returning true consumes every touch that reaches this overlay, so taps do not pass through
     * to views underneath.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume all touch events
        return true;
    }

    /**
     * Acts only when the context is an Activity. It attaches the view to android.R.id.content
     * once, lays it out for the current orientation, makes it visible and plays slide_up in
     * portrait or slide_left otherwise. Calling it again while attached reuses the existing
     * parent.
     */
    @Override
    public void show() {
        if (getContext() instanceof Activity) {
            ViewGroup contentRoot = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
            if (contentRoot != null) {
                if (getParent() == null) {
                    contentRoot.addView(this);
                }
                applyLayout();
                setVisibility(VISIBLE);
                int orientation = AppUtils.getScreenOrientation(getContext());
                Animation slideUp;
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    slideUp = AnimationUtils.loadAnimation(activity, com.ironsource.adqualitysdk.sdk.R.anim.slide_up);
                } else {
                    slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
                }
                // clearAnimation stops any slide still running, so the new one starts from its
                // beginning.
                rootView.clearAnimation();
                if (slideUp != null) {
                    rootView.startAnimation(slideUp);
                }
            }
        }
    }

    /**
     * Hides the view with no animation and no listener calls, unlike dismiss. The view stays
     * attached, so resume can show it again.
     */
    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Starts the slide-out, hides the view, then notifies the dismiss listener before the dismiss
     * callback. The view stays attached to the content root, so a later show does not add it
     * again. Nothing happens when there is no context.
     */
    @Override
    public void dismiss() {
        if (getContext() != null) {
            int orientation = AppUtils.getScreenOrientation(getContext());
            Animation slideDown;
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            } else {
                slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_right);
            }
            rootView.clearAnimation();
            if (slideDown != null) {
                rootView.startAnimation(slideDown);
            }
            setVisibility(GONE);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            if (dismissCallback != null) {
                dismissCallback.run();
            }
        }
    }

    @Override
    public void resume() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setOnDismissListener(SheetDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Restyles every tab. The selected position gets the first text color, the selected background
     * and the medium font, and all others get the second color, the plain background and the
     * normal font. A position outside the tab range gives every tab the unselected style.
     */
    public void updateTabStyles(int selectedPosition) {
        for (int position = 0; position < presetTabs.getTabCount(); position++) {
            TabLayout.Tab tab = presetTabs.getTabAt(position);
            if (tab != null && tab.getCustomView() != null) {
                int color;
                android.view.View tabView = tab.getCustomView();
                Typeface semiBold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                Typeface normal = Typeface.create("sans-serif", Typeface.NORMAL);
                color = getContext().getColor(R.color.th_video_player_text_common_color_first);
                int colorSecond = getContext().getColor(R.color.th_video_player_text_common_color_second);
                TextView textView = tabView.findViewById(R.id.tab_tv);
                textView.setTextColor(selectedPosition == position ? color : colorSecond);
                textView.setBackgroundResource(selectedPosition == position 
                    ? R.drawable.th_video_player_ripple_bg_label_select_radius_28dp
                    : R.drawable.th_video_player_ripple_bg_label_radius_28dp);
                textView.setTypeface(selectedPosition == position ? semiBold : normal);
            }
        }
    }

    /**
     * In portrait the content is full width (-1 is MATCH_PARENT) and 500dp tall, pinned to the
     * bottom, with the sheet background and the drag bar shown. In landscape it is 400dp wide and
     * full height, pinned to the end edge on a semi-transparent black background, with the drag
     * bar hidden.
     */
    public void applyLayout() {
        if (contentView == null || getContext() == null) return;
        if (AppUtils.getScreenOrientation(getContext()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            int height = DimenUtils.dpToPx(500);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A rule value of 0 removes that rule, so the landscape end alignment is never set in
            // portrait, and the bottom rule is cleared the same way in landscape.
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            contentView.setLayoutParams(lp);
            contentView.setBackgroundResource(R.drawable.th_video_player_shape_bg_bottom_sheet);
            if (dragBar != null) {
                dragBar.setVisibility(VISIBLE);
            }
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(400), -1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            contentView.setLayoutParams(lp);
            contentView.setBackgroundColor(Color.parseColor("#CC000000"));
            if (dragBar != null) {
                dragBar.setVisibility(GONE);
            }
        }
        android.view.View view = contentView;
        view.setPadding(view.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
        if (contentView instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) contentView).setClipChildren(false);
            ((android.view.ViewGroup) contentView).setClipToPadding(false);
        }
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }
}
