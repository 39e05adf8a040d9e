/*
 * Adapts one captured object to several unrelated callback interfaces: value binder, mapper,
 * option listener, command, activity-result callback and listener action. Each method casts target
 * to the type it expects, so an instance works only through the methods that match what it was
 * built with, and any other call fails with ClassCastException. Only invoke reads the variant, to
 * pick which listener call to replay.
 */
package app.events;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.applovin.impl.j5_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import actions.OptionSheet;
import browser.BrowserTab;
import callbacks.Command;
import contracts.ItemPresenter;
import dispatch.ListenerList;
import format.Strings;
import func.Mapper;
import logging.Logger;
import mvp.PresenterHolder;
import player.PlaybackState;
import playerapi.PlayerInterface;
import relay.ListenerGroup;
import result.ResultCallback;
import screens.ItemActionFragment;
import source.LoadData;
import source.LoadInfo;
import widgets.ValueSlot;
import widgets.ValueView;

import java.io.IOException;
import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CapturedValueCallback implements ListenerList.Event, Mapper, ValueSlot.Binder, ResultCallback,
        ListenerGroup.Action, Command, OptionSheet.Listener {
    // Selects which captured call this instance stands for.
    public final int variant;
    /**
     * The captured object; the type it must have depends on which interface method is called.
     */
    public final Object target;

    /**
     * Keeps only the load data as target and fixes variant to 0, so invoke later replays it as a
     * media-loaded call; the event time, load info, error and flag are not stored.
     */
    public CapturedValueCallback(PlayerListener.EventTime eventTime, LoadInfo loadInfo, LoadData loadData,
            IOException error, boolean flag) {
        variant = 0;
        target = loadData;
    }

    @Override
    public void bind(ValueView view) {
        Integer value = (Integer) target;
        // A null Integer binds as 0 instead of failing on unboxing.
        view.setValue(value != null ? value.intValue() : 0);
    }

    @Override
    public Object apply(Object o) {
        return AppLovinNativeAdImpl.w((AppLovinNativeAdImpl) target, (j5_2) o);
    }

    @Override
    public void onOptionSelected(int position, int option) {
        CloudManagementActivity activity = (CloudManagementActivity) target;
        int requestCode = CloudManagementActivity.requestCode;
        // Option 1 opens the cancelable logout dialog, option 2 runs the activity's secondary
        // action, and any other value throws IllegalStateException.
        if (option != 1) {
            if (option != 2) {
                throw new IllegalStateException(Strings.join(option, "Unexpected value: "));
            }
            activity.performSecondaryAction();
            return;
        }
        CloudManagementActivity.CloudLogoutFragment fragment = new CloudManagementActivity.CloudLogoutFragment();
        fragment.setCancelable(true);
        fragment.showDialog(activity, "CloudLogoutFragment");
    }

    @Override
    public void execute(Object o) {
        BrowserTab tab = (BrowserTab) target;
        String s = (String) o;
        // Hands the tab back to its own callback together with the string.
        tab.callback.onValue(tab, s);
    }

    @Override
    public void invoke(Object o) {
        // Variant 0 treats target as load data and the listener as a PlayerListener; every other
        // variant treats target as a PlaybackState and forwards its track list to a
        // PlayerInterface.Callback.
        switch (variant) {
            case 0:
                {
                    LoadData loadData = (LoadData) target;
                    ((PlayerListener) o).onMediaLoaded(loadData);
                    return;
                }
            default:
                {
                    PlaybackState state = (PlaybackState) target;
                    ((PlayerInterface.Callback) o).onTracksChanged(state.trackInfo.tracks);
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        ItemActionFragment fragment = (ItemActionFragment) target;
        ActivityResult result = (ActivityResult) o;
        Logger logger = ItemActionFragment.log;
        PresenterHolder<ItemPresenter> holder = fragment.presenterHolder;
        // Items are processed only when a is -1, and any other value shows the error toast. With
        // no selection nothing happens; in multi-select mode every selected item goes to the
        // presenter, otherwise a one-item list holding fragment.item does.
        if (result.a == -1) {
            if (fragment.selection != null) {
                if (fragment.multiSelect) {
                    holder.get().processItems(fragment.selection.selectedItems());
                    return;
                }
                ArrayList list = new ArrayList<>();
                list.add(fragment.item);
                holder.get().processItems(list);
            }
            return;
        }
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error), 0).show();
    }

    /**
     * Stores any target with an explicit variant; invoke treats 0 and every other value as its two
     * cases.
     */
    public CapturedValueCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }
}
