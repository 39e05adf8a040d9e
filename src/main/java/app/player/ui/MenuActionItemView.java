/*
 * Builds one menu entry from an inflated layout that holds an icon container, an icon, a speed
 * label and a name. The icon and the speed label are shown one at a time: setIcon shows the icon
 * and hides the label, and setSpeedText does the reverse. Selection is kept in a field of this
 * class; it chooses between the normal and selected icon resources in updateIcon and switches the
 * container background and name color.
 */
package app.player.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class MenuActionItemView extends LinearLayout {
    public final TextView nameText;
    public final TextView speedText;
    public final ImageView icon;
    public final FrameLayout iconContainer;
    /**
     * Plain selection flag read by updateIcon and isSelected.
     */
    public boolean selected = false;
    /**
     * Resource ids; 0 means no drawable and leaves the current image in place.
     */
    public int iconRes = 0;
    public int selectedIconRes = 0;

    public MenuActionItemView(FragmentActivity activity) {
        super(activity);
        LayoutInflater.from(this.getContext()).inflate(R.layout.th_view_menu_action_item, this);
        this.iconContainer = (FrameLayout)this.findViewById(R.id.fl_icon_container);
        this.icon = (ImageView)this.findViewById(R.id.iv_icon);
        this.speedText = (TextView)this.findViewById(R.id.tv_speed_text);
        this.nameText = (TextView)this.findViewById(R.id.tv_name);
    }

    /**
     * selectedIconRes is used only while selected and non-zero. With iconRes=A, selectedIconRes=0
     * and selected=true, the icon stays A; when both ids are 0, setImageResource is skipped.
     */
    public final void updateIcon() {
        if (this.icon != null) {
            int iconRes = this.iconRes;
            if (this.selected && this.selectedIconRes != 0) {
                iconRes = this.selectedIconRes;
            }
            if (iconRes != 0) {
                this.icon.setImageResource(iconRes);
            }
        }
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * This is the call that makes the icon visible again after setSpeedText hid it.
     */
    public void setIcon(int resId) {
        this.iconRes = resId;
        if (this.icon != null) {
            this.updateIcon();
            this.icon.setVisibility(VISIBLE);
            if (this.speedText != null) {
                this.speedText.setVisibility(GONE);
            }
        }
    }

    /**
     * Does not change visibility, so a selected icon set while the speed label is showing stays
     * hidden until setIcon is called.
     */
    public void setIconSelected(int resId) {
        this.selectedIconRes = resId;
        if (this.icon != null) {
            this.updateIcon();
        }
    }

    public void setName(int resId) {
        if (this.nameText != null) {
            this.nameText.setText(resId);
            // The content description is set only when the name view exists, unlike the String
            // overload, which sets it either way.
            this.setContentDescription(this.getContext().getString(resId));
        }
    }

    public void setName(String text) {
        if (this.nameText != null) {
            this.nameText.setText(text);
        }

        this.setContentDescription(text);
    }

    public void setOnItemClickListener(final View.OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.updateIcon();
        if (this.iconContainer != null) {
            if (this.selected) {
                this.iconContainer.setBackgroundResource(R.drawable.bg_menu_action_item_selected);
                if (this.nameText != null) {
                    this.nameText.setTextColor(this.getContext().getColor(R.color.th_video_player_high_light_color));
                }
            } else {
                this.iconContainer.setBackgroundResource(R.drawable.bg_menu_action_item);
                if (this.nameText != null) {
                    // Unselected names return to white.
                    this.nameText.setTextColor(this.getContext().getColor(com.ironsource.adqualitysdk.sdk.R.color.white));
                }
            }
        }
    }

    /**
     * Showing text hides the icon; a later setIcon call reverses this.
     */
    public void setSpeedText(String text) {
        if (this.speedText != null) {
            this.speedText.setText(text);
            this.speedText.setVisibility(VISIBLE);
            if (this.icon != null) {
                this.icon.setVisibility(GONE);
            }
        }
    }
}
