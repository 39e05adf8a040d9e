/*
 * Multi-role helper that acts as a code-selected listener event, a Bundle-to-ad-group creator and
 * a Task continuation, plus two static utilities. fromBundle rebuilds an ad schedule group from
 * digit-keyed Bundle entries.
 */
package app.bridge;

import android.graphics.ColorSpace;
import android.net.Uri;
import android.os.Bundle;

import com.explorestack.protobuf.o_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class BundleParser implements v4.ListenerCollection.Event, lg.BundleConvertible.Creator, yh.EventDispatcher.Event, Continuation {
    public final int code;

    public static ColorSpace.Named adobeRgbSpace() {
        return android.graphics.ColorSpace.Named.ADOBE_RGB;
    }

    public static int sumSizes(int size, int extraA, int extraB, int extraC) {
        return o_2.v(size) + extraA + extraB + extraC;
    }

    public BundleParser(int code) {
        this.code = code;
    }

    @Override
    public lg.BundleConvertible fromBundle(Bundle p1) {
        // Keys are the base-36 strings of 0 to 7, each a single digit; absent long keys read 0,
        // while the two counts below default to -1.
        long time = p1.getLong(Integer.toString(0, 36));
        int count = p1.getInt(Integer.toString(1, 36), -1);
        int originalCount = p1.getInt(Integer.toString(7, 36), -1);
        ArrayList uriList = p1.getParcelableArrayList(Integer.toString(2, 36));
        int[] states = p1.getIntArray(Integer.toString(3, 36));
        long[] durations = p1.getLongArray(Integer.toString(4, 36));
        long resumeOffset = p1.getLong(Integer.toString(5, 36));
        boolean serverInserted = p1.getBoolean(Integer.toString(6, 36));
        // Null lists and arrays become empty ones, so the group never holds null; a Bundle with
        // only key 0 yields that time, both counts -1 and empty arrays.
        Uri[] uris = uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0]);
        if (states == null)
            states = new int[0];
        if (durations == null)
            durations = new long[0];
        return new kh.AdSchedule.Group(time, count, originalCount, states, uris, durations, resumeOffset, serverInserted);
    }

    @Override
    public void invoke(Object firstNode) {
        switch (this.code) {
            case 0:
                ((s4.PlayerApi.Listener) firstNode).onRenderedFirstFrame();
                return;
            // Reached for any code but 0, including the 4 set by the two-argument constructor;
            // getClass only forces the cast, which throws on null or a non-ActionEvent.
            default:
                ((mg.ActionEvent) firstNode).getClass();
        }
    }

    @Override
    public Object then(Task p1) {
        // Ignores the task and always yields the boxed value -1.
        return -1;
    }

    public BundleParser(mg.ActionEvent.Source callback, og.ContainerInfo containerInfo) {
        this.code = 4;
    }
}
