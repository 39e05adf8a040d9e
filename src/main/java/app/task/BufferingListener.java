/*
 * Adapts MediaPlayer buffering callbacks: each update is forwarded, with the player and
 * percentage, to a static helper along with the owner given to the constructor.
 */
package app.task;

import android.media.MediaPlayer;

import com.inmobi.media.dn_2;
import com.inmobi.media.u9_2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final com.inmobi.media.t9_2 owner;

    public BufferingListener(u9_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        dn_2.a(this.owner, player, percent);
    }
}
