/*
 * Title bar click callback that opens the player's more menu with the REMOTE_FILE_ONLY item type.
 * It reaches the player through the top bar helper's controller at click time.
 */
package app.player.ui;

import android.view.View;

import ui.MoreMenu;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;

public final class RemoteFileOnlyClickListener implements TitleBar.TitleBarClickCallback {

    public final PlayerTopBarHelper owner;

    public RemoteFileOnlyClickListener(PlayerTopBarHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.controller.player.showMoreMenu(MoreMenu.MenuItemType.REMOTE_FILE_ONLY);
    }
}
