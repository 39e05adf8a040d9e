package app.bridge;

import app.mapping.Mapper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;

import media.Player;

import text.CueGroup;

import util.ListenerSet;

/**
 * cues holds a CueGroup when used as a listener event and a Mapper when used as a success
 * listener. The other cast throws.
 */
public final class CuesEvent implements ListenerSet.Event, OnSuccessListener {
    public final Object cues;

    public CuesEvent(Object obj) {
        cues = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        AndroidAppSetIdDataSource.a(obj, (Mapper) cues);
    }

    @Override
    public void invoke(Object obj) {
        CueGroup cueGroup = (CueGroup) cues;
        ((Player.Listener) obj).onCues(cueGroup);
    }
}
