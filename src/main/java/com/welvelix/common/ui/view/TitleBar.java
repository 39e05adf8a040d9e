/*
 * A custom FrameLayout title bar that inflates one layout holding three sibling sections: a normal
 * view section, an edit section and a search section. applyTitleMode shows exactly one of them
 * according to titleMode. Colors, icon alpha, button background and elevation come from XML
 * attributes in the constructor. Later changes mostly go through the nested Configure builder,
 * whose setters store state until apply() calls applyTitleMode. applyTitleMode sets section
 * visibility and colors, then calls updateTitleViews for the title or custom content and
 * updateButtons to rebuild the right-hand button row, where buttons past the section's limit move
 * into an overflow button.
 */
package com.welvelix.common.ui.view;

import clicks.ClickListener;

import watchers.FeedbackTextWatcher;

import holders.SearchViews;

import overflow.OverflowClickListener;

import styleable.TitleBarStyleable;

import tooltips.LongClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import overlays.OverlayHolder;

import app.ui.ThemeUtils;

import titlebar.BackClickListener;
import titlebar.EditorActionListener;
import titlebar.LeftButtonInfo;
import titlebar.ButtonTextInfo;
import titlebar.IconInfo;
import titlebar.TitleButtonInfo;
import titlebar.TitleMode;
import titlebar.SectionViews;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DimenUtils;

import androidx.appcompat.content.res.AppCompatResources;

import app.log.Logger2;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The only constructor takes an AttributeSet, so the bar is built from XML or with explicit
 * attributes; nested types below give screens extra names for the button, icon and text info
 * classes.
 */
public class TitleBar extends FrameLayout {
    public static final Logger2 LOG = new Logger2("TitleBar");
    /**
     * Section holders filled once in the constructor; applyTitleMode and updateButtons dereference
     * their views without null checks, so the layout must contain every looked-up child.
     */
    public final SectionViews viewSection;
    public final SectionViews editSection;
    public final SearchViews searchSection;
    /**
     * Painted on the view section and the search section; the edit section uses
     * editBackgroundColor instead.
     */
    public int titleBackgroundColor;
    public int editBackgroundColor;
    public final int editTextColor;
    public int iconTintColor;
    public final int editIconTintColor;
    /**
     * Image alpha from 0 to 255 applied with setImageAlpha to every icon the bar styles; 255
     * leaves icons fully opaque.
     */
    public int buttonAlpha = 255;
    /**
     * A drawable resource id; 0 means icons keep the background from their layout.
     */
    public final int buttonBackgroundRes;
    public int titleTextColor;
    public int subtitleTextColor;
    public LeftButtonInfo leftButtonInfo;
    /**
     * Not final because Configure.setButtons and Configure.begin replace the whole list.
     */
    public ArrayList<TitleButtonInfo> normalButtons;
    public final ArrayList<TitleButtonInfo> editButtons;
    /**
     * Rebuilt in View mode from every normal button with a positive id; in Edit mode inline edit
     * buttons with positive ids are appended.
     */
    public final SparseArray<TitleButtonInfo> buttonsById;
    /**
     * Stays null until the first real mode change in setTitleMode.
     */
    public TitleMode previousTitleMode = null;
    public TitleMode titleMode = TitleMode.View;
    public final View rootView;
    public final Configure configure;
    public float elevation;
    public int tintColorA;
    public int paddingA;
    public int tintColorB;
    public int paddingB;
    public int spacingA;
    public PopupWindow popupWindow;
    public Drawable popupBackground;
    /** The popup menu's elevation, the view shown above its items and its inner padding (dp). */
    public float menuElevation;
    public View menuHeaderView;
    public int popupPadding;
    /**
     * Applied only to the overflow button built in View mode.
     */
    public int moreButtonVisibility = VISIBLE;
    /**
     * A drawable resource for the overflow icon; 0 selects the bar's default icon.
     */
    public int moreIconRes;
    public Drawable icon;
    public final int noIndex = -1;
    public OverlayHolder overlayHolder;
    /**
     * When non-null, updateTitleViews shows this view in the view section instead of the title and
     * subtitle texts.
     */
    public View extraView;
    public View contentView;
    /** Whether the bar takes the status bar inset as its top padding (API 30 and above). */
    public boolean statusBarInset;
    /** A video screen's left and right title bar actions. */
    public TitleBarActionCallback clickCallback;

    public TitleBar(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only the XML attributes and the fallbacks
        // below supply styling.
        super(context, attrs, 0);
        normalButtons = new ArrayList<>();
        editButtons = new ArrayList<>();
        buttonsById = new SparseArray<>();
        configure = new Configure(this);

        // The numeric indexes below address entries of TitleBarStyleable.titleBarAttrs; each read
        // falls back to a resource value when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(
                attrs, TitleBarStyleable.titleBarAttrs, 0, 0);
        // The default comes from the theme attribute thTitleBarBgColor, resolved through
        // ThemeUtils with a plain color resource as its fallback.
        titleBackgroundColor = a.getColor(
                7, getContext().getColor(ThemeUtils.resolveAttributeId(R.attr.thTitleBarBgColor, context, 2131100868)));
        iconTintColor = a.getColor(
                10, context.getColor(2131100869));
        buttonAlpha = a.getInt(8, 255);
        buttonBackgroundRes = a.getResourceId(9, 0);
        titleTextColor = a.getColor(
                11, context.getColor(2131100871));
        subtitleTextColor = a.getColor(6, context.getColor(2131100867));
        editIconTintColor = a.getColor(
                1, context.getColor(2131100864));
        editBackgroundColor = a.getColor(
                0, context.getColor(2131100863));
        editTextColor = a.getColor(2, context.getColor(2131100864));
        a.getColor(4, context.getColor(2131100866));
        a.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(2131166221));
        // getDimension returns pixels, which ViewCompat.setElevation expects.
        elevation = a.getDimension(3, getResources().getDimension(2131166225));
        // Recycling must follow the last read, since a recycled TypedArray may not be read again.
        a.recycle();
        int layoutId = 2131559111;
        // Inflating with this as the root attaches the layout's views directly as children of the
        // bar.
        rootView = LayoutInflater.from(context)
                .inflate(layoutId, this);
        // All three sections are bound before applyTitleMode, which reads each section's root.
        viewSection = new SectionViews();
        bindSection(viewSection, rootView.findViewById(2131363375));
        editSection = new SectionViews();
        bindSection(editSection, rootView.findViewById(2131363373));
        searchSection = getSearchSection();

        applyTitleMode();

    }

    /**
     * Static so any section root can be bound the same way; the same child ids are searched under
     * each root, and an id a section lacks leaves that field null.
     */
    public static void bindSection(SectionViews section, View root) {
        section.root = root;
        section.leftIcon = root.findViewById(2131363834);
        section.rightIcon = root.findViewById(2131363838);
        ProgressBar pb = root.findViewById(2131363850);
        // Not every section holds a progress bar; when one is found, its spinner is tinted
        // semi-transparent white with SRC_IN, which keeps the drawable's shape and replaces its
        // color.
        if (pb != null) {
            int progressColor = Color.parseColor("#AAffffff");
            pb.getIndeterminateDrawable()
                    .setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }
        section.clickArea = root.findViewById(2131363863);
        section.titleView = root.findViewById(2131363862);
        section.subtitleView = root.findViewById(2131363860);
        section.clearIcon = root.findViewById(2131363842);
        section.buttonContainer = root.findViewById(2131363116);
    }

    /**
     * The SearchViews fields are cast at each use, so they must hold the ImageView and EditText
     * views found here.
     */
    private SearchViews getSearchSection() {
        SearchViews search = new SearchViews();
        View searchRoot = rootView.findViewById(2131363374);
        search.root = searchRoot;
        search.backIcon = (ImageView) searchRoot.findViewById(2131363832);
        search.searchEdit = (EditText) searchRoot.findViewById(2131363835);
        search.clearIcon = (ImageView) searchRoot.findViewById(2131363831);
        ((ImageView) search.backIcon).setOnClickListener(new BackClickListener(this, 1));
        ((ImageView) search.clearIcon).setOnClickListener(new ClickListener(25, this, search));
        TextWatcher textWatcher = new FeedbackTextWatcher(this, 8);
        ((EditText) search.searchEdit).addTextChangedListener(textWatcher);
        ((EditText) search.searchEdit).setOnEditorActionListener(new EditorActionListener(this, search));
        return search;
    }

    /**
     * Returns a new list, so callers may index it freely; a null source gives an empty list. For
     * example, normal buttons A (visible), B (hidden), C (visible) give [A, C].
     */
    private List<TitleButtonInfo> getButtonItems() {
        // Maintain display order and skip invisible items.
        List<TitleButtonInfo> source = (titleMode == TitleMode.Edit) ? editButtons : normalButtons;
        ArrayList<TitleButtonInfo> out = new ArrayList<>();
        if (source != null) {
            for (TitleButtonInfo info : source) {
                if (info.visible) out.add(info);
            }
        }
        return out;
    }

    /**
     * Changes only the view section's title and refreshes at once, unlike Configure.setTitle,
     * which waits for apply().
     */
    public final void setTitleText(String titleText) {
        viewSection.titleText = titleText;
        updateTitleViews();
    }

    /**
     * Safe to call repeatedly: it resets visibility, colors, texts, buttons and elevation from the
     * current fields each time.
     */
    public final void applyTitleMode() {
        SectionViews viewSection = this.viewSection;
        SearchViews searchSection = this.searchSection;

        TitleMode mode = titleMode;
        if (mode == TitleMode.View) {
            // View mode: show normal header and hide others.
            viewSection.root.setVisibility(VISIBLE);
            editSection.root.setVisibility(GONE);
            ((View) searchSection.root).setVisibility(GONE);

            viewSection.root.setBackgroundColor(titleBackgroundColor);
            viewSection.titleView.setTextColor(titleTextColor);
        } else if (mode == TitleMode.Edit) {
            // Edit mode: show edit bar and hide others.
            viewSection.root.setVisibility(GONE);
            editSection.root.setVisibility(VISIBLE);
            ((View) searchSection.root).setVisibility(GONE);

            editSection.root.setBackgroundColor(editBackgroundColor);
            editSection.titleView.setTextColor(editTextColor);
        } else {
            // Search mode: show search bar and hide others.
            viewSection.root.setVisibility(GONE);
            editSection.root.setVisibility(GONE);
            ((View) searchSection.root).setVisibility(VISIBLE);

            ((View) searchSection.root).setBackgroundColor(titleBackgroundColor);
            ((EditText) searchSection.searchEdit).setTextColor(titleTextColor);
            // The hint reuses the title color at half its alpha; for a title color of 0xFF202020,
            // 0.5 × 255 = 127.5 rounds to 128, giving a hint of 0x80202020.
            int hintColor = Math.round(0.5F * Color.alpha(titleTextColor));
            int rgbColor = Color.red(titleTextColor);
            int gColor = Color.green(titleTextColor);
            int bColor = Color.blue(titleTextColor);
            ((EditText) searchSection.searchEdit).setHintTextColor(Color.argb(hintColor, rgbColor, gColor, bColor));
        }

        // Texts and buttons are refreshed after the visibility switch because both read titleMode
        // to pick which section to fill.
        updateTitleViews();
        updateButtons();
        // BOUNDS gives the view an outline equal to its rectangle, so the elevation below draws a
        // shadow; elevation is reapplied on each call, which lets
        // Configure.setBottomLineVisible(false) take effect on apply().
        this.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, this.elevation);
    }

    /**
     * Rebuilds the left and right buttons of the current mode from the stored button info, then
     * restyles the search icons in every mode.
     */
    public final void updateButtons() {
        TitleMode mode = titleMode;
        TitleMode viewMode = TitleMode.View;
        TitleMode editMode = TitleMode.Edit;

        if (mode == viewMode) {
            LeftButtonInfo info = leftButtonInfo;
            if (info != null) {
                // leftButtonInfo.icon must be non-null here; a resource id of 0 clears the image
                // instead.
                int iconRes = info.icon.resId;
                viewSection.leftIcon.setImageDrawable(
                        iconRes != 0 ? AppCompatResources.getDrawable(getContext(), iconRes) : null);
                viewSection.leftIcon.setColorFilter(iconTintColor);
                viewSection.leftIcon.setImageAlpha(buttonAlpha);

                if (buttonBackgroundRes != 0) {
                    viewSection.leftIcon.setBackgroundResource(buttonBackgroundRes);
                }

                viewSection.leftIcon.setOnClickListener(leftButtonInfo.clickListener);
                viewSection.leftIcon.setVisibility(VISIBLE);
                // A shown left button always hides the section's right icon.
                viewSection.rightIcon.setVisibility(GONE);

                // A width of 0 or less keeps the layout's own width; a positive value is taken in
                // dp.
                if (leftButtonInfo.width > 0) {
                    ViewGroup.LayoutParams lp = viewSection.leftIcon.getLayoutParams();
                    lp.width = DimenUtils.dp(leftButtonInfo.width);
                }
            } else {
                viewSection.leftIcon.setVisibility(GONE);
            }
        } else if (mode == editMode) {
            // The edit section's left icon is fixed and tinted with the edit tint, unlike the
            // configurable left button of View mode.
            editSection.leftIcon.setImageResource(2131232528);
            editSection.leftIcon.setColorFilter(editIconTintColor);
            editSection.leftIcon.setImageAlpha(buttonAlpha);
            editSection.leftIcon.setOnClickListener(new BackClickListener(this, 0));
            if (editSection.leftIcon.getVisibility() == GONE) {
                editSection.leftIcon.setVisibility(VISIBLE);
            }
        }

        SparseArray<TitleButtonInfo> buttons = buttonsById;
        if (titleMode == TitleMode.View) {
            int shownCount;
            int inlineCount;
            LayoutInflater inflater;
            int buttonId;
            View overflowButton;
            // The id map is cleared and refilled from all normal buttons, hidden ones included,
            // before the row is rebuilt.
            buttons.clear();
            ArrayList<TitleButtonInfo> normalButtons = this.normalButtons;
            if (normalButtons != null) {
                for (TitleButtonInfo info : normalButtons) {
                    buttonId = info.id;
                    if (buttonId > 0) {
                        buttons.put(buttonId, info);
                    }
                }
            }
            // Old button views are dropped; every update inflates fresh views, so no state carries
            // over from a previous bind.
            viewSection.buttonContainer.removeAllViews();
            // A limit of 0, which setRightButtonCount can set, shows no right buttons at all.
            if (viewSection.maxButtonCount > 0) {
                List<TitleButtonInfo> buttonItems = getButtonItems();
                if (!buttonItems.isEmpty()) {
                    int totalButtons;
                    int visibleButtons = viewSection.maxButtonCount;
                    totalButtons = buttonItems.size();
                    // With a limit of 3 and 5 visible items, 3 are shown but 3 < 5, so 2 go inline
                    // and the overflow holds items 2 to 4. With 2 items, no forced overflow and
                    // the same limit, both go inline and no overflow is added. hasOverflow always
                    // reserves the last slot, even when all items would fit.
                    shownCount = Math.min(totalButtons, visibleButtons);
                    // One slot is reserved for the overflow button when needed.
                    if (!viewSection.hasOverflow && shownCount >= totalButtons) {
                        inlineCount = shownCount;
                    } else {
                        inlineCount = shownCount - 1;
                    }

                    inflater = LayoutInflater.from(getContext());

                    for (int i = 0; i < inlineCount; ++i) {
                        TitleButtonInfo item = buttonItems.get(i);
                        // Inflated against the container only for its layout params and attached
                        // later by addView.
                        View buttonView = inflater.inflate(2131559112, viewSection.buttonContainer, false);
                        View customView = item.customView;
                        if (customView != null) {
                            RelativeLayout layout = buttonView.findViewById(2131363624);
                            layout.removeAllViews();
                            // A View can have only one parent, so a custom view still attached
                            // elsewhere is detached first; addView would otherwise throw
                            // IllegalStateException.
                            ViewGroup oldParent = (ViewGroup) customView.getParent();
                            if (oldParent != null) {
                                oldParent.removeView(customView);
                            }
                            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the custom view is
                            // as wide as its content and as tall as the button.
                            layout.addView(customView, new ViewGroup.LayoutParams(-2, -1));
                            ButtonTextInfo textInfo = item.textInfo;
                            if (textInfo != null) {
                                layout.setOnLongClickListener(new LongClickListener(this, (textInfo.text != null) ? textInfo.text : getContext().getString(textInfo.resId), 1));
                            }

                            if (item.action != null) {
                                layout.setOnClickListener(new titlebar.ButtonClickListener(item.action, item, i, 0));
                            }
                            // Custom-view buttons fall back to a fixed drawable when no button
                            // background was configured.
                            layout.setBackground(getContext().getDrawable(buttonBackgroundRes != 0 ? buttonBackgroundRes : 2131232544));
                        } else {
                            bindButton(buttonView, item, i, iconTintColor, buttonAlpha);
                        }

                        viewSection.buttonContainer.addView(buttonView);
                    }

                    // Triggered when items remain after the inline ones; an inline count of 0
                    // leaves only the overflow button.
                    if (buttonItems.size() > inlineCount) {
                        overflowButton = inflater.inflate(2131559112, viewSection.buttonContainer, false);
                        bindOverflowButton(overflowButton, buttonItems, inlineCount);
                        overflowButton.setVisibility(moreButtonVisibility);
                        viewSection.buttonContainer.addView(overflowButton);
                    }
                }
            }
        } else if (titleMode == TitleMode.Edit) {
            int totalButtons;
            View buttonView;
            TitleButtonInfo item;
            // The edit section must have a positive button limit before edit buttons are built.
            if (editSection.maxButtonCount <= 0) {

                throw new IllegalArgumentException("");
            }

            editSection.buttonContainer.removeAllViews();
            List<TitleButtonInfo> buttonItems = getButtonItems();
            if (!buttonItems.isEmpty()) {
                totalButtons = buttonItems.size();
                int visibleButtons = editSection.maxButtonCount;
                visibleButtons = Math.min(totalButtons, visibleButtons);
                // The same slot rule as View mode: one slot goes to the overflow button when
                // hasOverflow is set or when items exceed the limit.
                int inlineCount = editSection.hasOverflow ? visibleButtons - 1 : (visibleButtons < totalButtons ? visibleButtons - 1 : visibleButtons);

                for (int i = 0; i < inlineCount; ++i) {
                    // Inflated with no parent, so explicit wrap-content LinearLayout params are
                    // supplied when adding.
                    buttonView = View.inflate(getContext(), 2131559112, null);
                    item = buttonItems.get(i);
                    bindButton(buttonView, item, i, editIconTintColor, buttonAlpha);
                    editSection.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                    if (item.id > 0) {
                        buttonsById.append(item.id, item);
                    }
                }

                if (buttonItems.size() > inlineCount) {
                    buttonView = View.inflate(getContext(), 2131559112, null);
                    bindOverflowButton(buttonView, buttonItems, inlineCount);
                    editSection.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(-2, -2));
                }
            }
        }

        ((ImageView) searchSection.backIcon).setColorFilter(iconTintColor);
        ((ImageView) searchSection.clearIcon).setColorFilter(iconTintColor);
        ((ImageView) searchSection.backIcon).setImageAlpha(buttonAlpha);
        ((ImageView) searchSection.clearIcon).setImageAlpha(buttonAlpha);
        if (buttonBackgroundRes != 0) {
            ((ImageView) searchSection.backIcon).setBackgroundResource(buttonBackgroundRes);
            ((ImageView) searchSection.clearIcon).setBackgroundResource(buttonBackgroundRes);
        }

    }

    /**
     * Fills the title area of the view or edit section; search mode has no title text and is left
     * unchanged.
     */
    public final void updateTitleViews() {
        TitleMode mode = titleMode;
        TitleMode viewMode = TitleMode.View;
        TitleMode editMode = TitleMode.Edit;
        if (mode == viewMode) {
            FrameLayout titleContainer = viewSection.root.findViewById(2131362424);
            FrameLayout customContainer = viewSection.root.findViewById(2131362412);
            // A custom content view replaces the title texts; it must not already belong to
            // another parent, or addView throws.
            if (contentView != null) {
                customContainer.setVisibility(View.VISIBLE);
                customContainer.removeAllViewsInLayout();
                customContainer.addView(contentView);
                titleContainer.setVisibility(View.GONE);
            } else {
                customContainer.setVisibility(View.GONE);
                titleContainer.setVisibility(View.VISIBLE);
                // An empty or null title hides both texts and leaves the click area and clear icon
                // as they were.
                if (TextUtils.isEmpty(viewSection.titleText)) {
                    viewSection.titleView.setVisibility(View.GONE);
                    viewSection.subtitleView.setVisibility(View.GONE);
                } else {
                    viewSection.titleView.setVisibility(View.VISIBLE);
                    viewSection.titleView.setText(viewSection.titleText);
                    if (viewSection.titleTypeface != null) {
                        viewSection.titleView.setTypeface(viewSection.titleTypeface);
                    }

                    int color = titleTextColor;
                    viewSection.titleView.setTextColor(color);
                    viewSection.clearIcon.setColorFilter(color);
                    String subtitleText = null;
                    if (TextUtils.isEmpty(subtitleText)) {
                        viewSection.subtitleView.setVisibility(View.GONE);
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
                        // getDimensionPixelSize.
                        viewSection.titleView.setTextSize(0, getResources().getDimensionPixelSize(2131166230));
                    } else {
                        viewSection.subtitleView.setVisibility(View.VISIBLE);
                        viewSection.subtitleView.setText(subtitleText);
                        viewSection.subtitleView.setTextColor(subtitleTextColor);
                        viewSection.titleView.setTextSize(0, getResources().getDimensionPixelSize(2131166231));
                    }

                    // Without a left button the title gets a 15 dp inset on its leading side: the
                    // right in right-to-left layouts, the left otherwise.
                    if (leftButtonInfo == null) {
                        if (AppUtils.isRtl(getContext())) {
                            viewSection.titleView.setPadding(0, 0, DimenUtils.dp(15F), 0);
                            viewSection.subtitleView.setPadding(0, 0, DimenUtils.dp(15F), 0);
                        } else {
                            viewSection.titleView.setPadding(DimenUtils.dp(15F), 0, 0, 0);
                            viewSection.subtitleView.setPadding(DimenUtils.dp(15F), 0, 0, 0);
                        }
                    } else {
                        viewSection.titleView.setPadding(0, 0, 0, 0);
                        viewSection.subtitleView.setPadding(0, 0, 0, 0);
                    }

                    // In View mode the title area shows no clear icon and takes no clicks.
                    viewSection.clearIcon.setImageDrawable(null);
                    viewSection.clearIcon.setVisibility(GONE);
                    viewSection.clickArea.setBackground(null);
                    viewSection.clickArea.setClickable(false);
                    viewSection.clickArea.setOnClickListener(null);
                    return;
                }
            }
        } else if (mode == editMode) {
            editSection.titleView.setText(editSection.titleText);
            if (editSection.titleTypeface != null) {
                editSection.titleView.setTypeface(editSection.titleTypeface);
            }

            // The size is set only when the title view changes from GONE to visible, so later
            // calls keep any size set afterward.
            if (editSection.titleView.getVisibility() == GONE) {
                editSection.titleView.setVisibility(VISIBLE);
                editSection.titleView.setTextSize(0, getResources().getDimensionPixelSize(2131166231));
            }

            String subtitleText = null;
            if (TextUtils.isEmpty(subtitleText)) {
                editSection.subtitleView.setVisibility(GONE);
            } else {
                editSection.subtitleView.setVisibility(VISIBLE);
                editSection.subtitleView.setText(subtitleText);
            }
        }

    }

    /**
     * Reapplies the bar only on a real change, records the old mode, and moves input focus and the
     * soft keyboard to follow the search field.
     */
    public final void setTitleMode(final TitleMode mode) {
        TitleMode oldMode = titleMode;
        // Early return: if the mode is unchanged, skip the update.
        if (oldMode == mode) {
            return;
        }

        // Update state and refresh UI visibility.
        titleMode = mode;
        previousTitleMode = oldMode;
        applyTitleMode();

        View decorView = null;

        switch (previousTitleMode.ordinal()) {
            case 1:
                decorView = editSection.root;
                break;
            case 0:
                decorView = viewSection.root;
                break;
            case 2:
                decorView = (View) searchSection.root;
                break;
            default:
                break;
        }

        switch (titleMode.ordinal()) {
            case 1:
                decorView = editSection.root;
                break;
            case 0:
                decorView = viewSection.root;
                break;
            case 2:
                decorView = (View) searchSection.root;
                break;
            default:
                break;
        }

        // Entering search mode focuses the field and asks for the keyboard; SHOW_IMPLICIT asks
        // softly, and the system may decline.
        if (titleMode == TitleMode.Search) {
            // Focus search input and show soft keyboard.
            ((EditText) searchSection.searchEdit).requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput((EditText) searchSection.searchEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Clear focus and hide soft keyboard.
            ((EditText) searchSection.searchEdit).clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Any other mode hides the keyboard for the bar's window, whichever view held
                // focus.
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * Clearing the field after dismissing makes a second call do nothing.
     */
    public final void dismissPopup() {
        PopupWindow popup = popupWindow;
        if (popup != null) {
            popup.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Binds one freshly inflated right button; only non-default states are set, since each update
     * inflates new views.
     */
    public final void bindButton(View buttonView, TitleButtonInfo info, int index, int iconTintColor, int buttonAlpha) {
        ImageView icon = (ImageView) buttonView.findViewById(2131362582);
        // A disabled button is drawn at 30% opacity and ignores input.
        if (info.disabled) {
            icon.setAlpha(0.3F);
            icon.setEnabled(false);
        }

        ImageView overlay = buttonView.findViewById(2131362973);
        TextView textView = buttonView.findViewById(2131364016);
        if (info.icon != null) {
            int iconRes = info.icon.resId;
            Drawable drawable = iconRes != 0 ? AppCompatResources.getDrawable(getContext(), iconRes) : null;
            if (drawable != null) {
                icon.setImageDrawable(drawable);
                // Animated icons start at bind time, so they run while the button is shown.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        }
        // A per-button color resource overrides the tint passed in; without tintIcon the icon
        // keeps its own colors.
        if (info.tintIcon) {
            icon.setColorFilter(info.iconColorRes != 0 ? getContext().getColor(info.iconColorRes) : iconTintColor);
        }
        icon.setImageAlpha(buttonAlpha);
        if (buttonBackgroundRes != 0) {
            icon.setBackgroundResource(buttonBackgroundRes);
        }

        // The long-press label is the literal text when set, otherwise the string resource.
        if (info.textInfo != null) {
            String text = (info.textInfo.text != null) ? info.textInfo.text : getContext().getString(info.textInfo.resId);
            icon.setOnLongClickListener(new LongClickListener(this, text, 1));
        }

        if (info.action != null) {
            // The click listener receives the item and its index in the visible list from
            // getButtonItems.
            icon.setOnClickListener(new titlebar.ButtonClickListener(info.action, info, index, 1));
        }

        String overlayText = null;
        if (!TextUtils.isEmpty(overlayText)) {
            textView.setText(overlayText);
            textView.setVisibility(VISIBLE);
            overlay.setVisibility(GONE);
        } else {
            overlay.setVisibility(GONE);
            textView.setVisibility(GONE);
        }
    }

    /**
     * Builds the overflow button; the listener receives the whole visible list and the inline
     * count, which marks where the hidden items start.
     */
    public final void bindOverflowButton(final View buttonView, final List<TitleButtonInfo> buttonItems, int alwaysVisibleButtonCount) {
        // A count equal to the list size is allowed and leaves nothing in the menu; only a larger
        // count throws.
        if (alwaysVisibleButtonCount > buttonItems.size()) {

            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        } else {
            ImageView icon = buttonView.findViewById(2131362582);
            ImageView overlay = buttonView.findViewById(2131362973);
            if (moreIconRes != 0) {
                icon.setImageResource(moreIconRes);
            } else {
                icon.setImageResource(2131232524);
            }

            icon.setColorFilter(iconTintColor);
            icon.setImageAlpha(buttonAlpha);
            icon.setOnClickListener(new OverflowClickListener(this, buttonItems, alwaysVisibleButtonCount));
            if (buttonBackgroundRes != 0) {
                icon.setBackgroundResource(buttonBackgroundRes);
            }

            String showText = getContext().getString(2131952804);
            icon.setOnLongClickListener(new LongClickListener(this, showText, 1));

            overlay.setVisibility(GONE);
        }
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return leftButtonInfo;
    }


    @Override
    public final boolean isInEditMode() {
        return titleMode == TitleMode.Edit;
    }

    public Configure getConfigure() {
        return configure;
    }

    /** Keeps the bar's content out from under the status bar: its top inset becomes top padding. */
    public void applyInsets(androidx.core.graphics.Insets insets) {
        // Only the top padding changes; the other three paddings are kept.
        setPadding(getPaddingLeft(), insets.top, getPaddingRight(), getPaddingBottom());
    }

    /**
     * In Edit mode the color is only stored, and it is painted when the bar returns to View or
     * Search mode.
     */
    public void setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
        if (titleMode == TitleMode.View) {
            viewSection.root.setBackgroundColor(color);
        } else if (titleMode == TitleMode.Search) {
            ((View) searchSection.root).setBackgroundColor(color);
        }
    }

    /**
     * Stored in any mode but painted only while the edit section is shown.
     */
    public void setEditTitleBackgroundColor(int color) {
        editBackgroundColor = color;
        if (titleMode == TitleMode.Edit) {
            editSection.root.setBackgroundColor(color);
        }
    }

    /**
     * Takes effect at the next updateButtons, for example through Configure.apply().
     */
    public void setRightButtonCount(int buttonCount) {
        viewSection.maxButtonCount = buttonCount;
    }

    /** Shows the bar at once, ending any running hide animation. */
    public void show() {
        clearAnimation();
        setVisibility(VISIBLE);
    }

    /**
     * Setting text this way also fires the TextWatcher added in getSearchSection.
     */
    public void setSearchText(String text) {
        ((EditText) searchSection.searchEdit).setText(text);
    }

    /**
     * Sets the title, left button and buttons of a TitleBar; apply() shows them.
     */
    public static class Configure {
        /**
         * Every setter writes straight into this bar's fields and returns this builder for
         * chaining.
         */
        public final TitleBar titleBar;

        public Configure(TitleBar titleBar) {
            this.titleBar = titleBar;
        }

        public Configure setTitle(String title) {
            titleBar.viewSection.titleText = title;
            return this;
        }

        /**
         * The string resource is resolved at once with the bar's context.
         */
        public Configure setTitle(int titleRes) {
            return setTitle(titleBar.getContext().getString(titleRes));
        }

        public Configure setTitleTypeface(Typeface typeface) {
            titleBar.viewSection.titleTypeface = typeface;
            return this;
        }

        public Configure setTitleTextColorRes(int colorRes) {
            titleBar.titleTextColor = titleBar.getContext().getColor(colorRes);
            return this;
        }

        public Configure setBackgroundColorRes(int colorRes) {
            titleBar.titleBackgroundColor = titleBar.getContext().getColor(colorRes);
            return this;
        }

        /**
         * Replaces any previous left button; the listener runs on clicks of the view section's
         * left icon.
         */
        public Configure setBackButton(int iconRes, View.OnClickListener listener) {
            titleBar.leftButtonInfo = new LeftButtonInfo(new IconInfo(iconRes), listener);
            return this;
        }

        /**
         * Without back, the bar shows no left button.
         */
        public Configure setBackEnabled(boolean enabled) {
            // Passing true changes nothing, so a left button removed earlier stays removed until
            // setBackButton is called.
            if (!enabled) {
                titleBar.leftButtonInfo = null;
            }
            return this;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the bar.
         */
        public Configure setButtons(List<? extends TitleButtonInfo> buttons) {
            titleBar.normalButtons = new ArrayList<>(buttons);
            return this;
        }

        /**
         * Long titles are shortened in the middle.
         */
        public Configure applyTitleEllipsize() {
            // Acts on the title view at once, without waiting for apply().
            titleBar.viewSection.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            return this;
        }

        /**
         * The bar's bottom line is its elevation shadow; hiding it sets the elevation to 0.
         */
        public Configure setBottomLineVisible(boolean visible) {
            // Passing true leaves the elevation as it is, so a bar set to 0 keeps no shadow.
            if (!visible) {
                titleBar.elevation = 0.0F;
            }
            return this;
        }

        /**
         * Unlike the other setters, this applies at once, because setTitleMode calls
         * applyTitleMode when the mode changes.
         */
        public Configure setTitleMode(TitleMode mode) {
            titleBar.setTitleMode(mode);
            return this;
        }

        public void apply() {
            titleBar.applyTitleMode();
        }

        /**
         * Starts a configuration from no buttons.
         */
        public Configure begin() {
            // Replaces the list instead of clearing it, so a list given earlier to setButtons is
            // left untouched.
            titleBar.normalButtons = new ArrayList<>();
            return this;
        }

        /**
         * Adds an icon button at the end of the bar.
         */
        public Configure addButton(int iconRes, View.OnClickListener listener) {
            TitleButtonInfo button = new TitleButtonInfo();
            button.icon = new IconInfo(iconRes);
            // The method reference wraps the listener's onClick as the button's action.
            button.action = listener::onClick;
            titleBar.normalButtons.add(button);
            return this;
        }
    }

    /** Called when a title bar button is clicked. */
    public interface TitleBarClickCallback extends titlebar.TitleBarClickCallback {
    }

    /** The left and right clicks of a video title bar. */
    public interface TitleBarActionCallback {
        void onLeftClick();

        void onRightClick();
    }

    /** A button action that names its click onButtonClick. */
    public interface ButtonClickListener extends titlebar.TitleBarClickCallback {
        void onButtonClick(View view);

        @Override
        default void onClick(View view) {
            // Routes the inherited onClick to onButtonClick, so implementers write only that
            // method.
            onButtonClick(view);
        }
    }

    /** A right-side button (other names the screens use for TitleButtonInfo). */
    public static class TitleButton extends TitleButtonInfo {
        public TitleButton() {
        }

        public TitleButton(IconInfo icon, ButtonTextInfo text, titlebar.TitleBarClickCallback action) {
            super(icon, text, action);
        }
    }

    /**
     * A TitleButton under the name MenuItem, with the same constructors.
     */
    public static class MenuItem extends TitleButton {
        public MenuItem() {
        }

        public MenuItem(IconInfo icon, ButtonTextInfo text, titlebar.TitleBarClickCallback action) {
            super(icon, text, action);
        }
    }

    /**
     * A TitleButton under the name ButtonItem, with the same constructors.
     */
    public static class ButtonItem extends TitleButton {
        public ButtonItem() {
        }

        public ButtonItem(IconInfo icon, ButtonTextInfo text, titlebar.TitleBarClickCallback action) {
            super(icon, text, action);
        }
    }

    /** A button icon (other names the screens use for IconInfo). */
    public static class ButtonIcon extends IconInfo {
        public ButtonIcon(int resId) {
            super(resId);
        }
    }

    /**
     * A ButtonIcon under the name ItemIcon.
     */
    public static class ItemIcon extends ButtonIcon {
        public ItemIcon(int resId) {
            super(resId);
        }
    }

    /** A button text (other names the screens use for ButtonTextInfo). */
    public static class ButtonText extends ButtonTextInfo {
        public ButtonText(int resId) {
            super(resId);
        }

        public ButtonText(String text) {
            super(text);
        }
    }

    /**
     * A ButtonText under the name ItemText, taking either a resource id or literal text.
     */
    public static class ItemText extends ButtonText {
        public ItemText(int resId) {
            super(resId);
        }

        public ItemText(String text) {
            super(text);
        }
    }
}
