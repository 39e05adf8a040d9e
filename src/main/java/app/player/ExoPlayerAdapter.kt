/*
 * Wraps a media3 ExoPlayer behind the PlayerAdapter contract. The adapter builds the player,
 * attaches a view with its controller off, and forwards prepare, volume, seek and transport calls.
 * Player events return through the inner PlayerListener, which maps them onto the base class's
 * notify and on* hooks. prepare swaps in a single-item playlist by rebuilding the player's holder
 * list and posting it to the internal handler. destroy stops the progress updater, releases the
 * player, its internal thread and surface, and detaches the view.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.view.View

import b10.UiThread

import app.selection.n_2
import app.selection.p_2
import app.selection.q_2
import app.selection.r_2
import app.selection.x_2

import fx.b_2

import g10.Cancellable

import gx.e0_2

import h00.PlayerAdapter

import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.exoplayer.d_2
import io.bidmachine.media3.exoplayer.e_2
import io.bidmachine.media3.exoplayer.i_2

import java.util.ArrayList
import java.util.Collections

import kx.g0_2
import kx.v_2
import kx.x0_2

import vj.m0_2
import vj.t_2

import wx.w_2

import z00.StateChange

class ExoPlayerAdapter(context: Context) : PlayerAdapter() {

    val player: d_2 = ExoPlayer.b_2(context).let { builder ->
        gx.a_2.f(!builder.v)
        builder.v = true
        d_2(builder)
    }

    /**
     * Kotlin runs initializers in declaration order, so player already exists when the listener is
     * registered.
     */
    init {
        player.m.a(PlayerListener())
    }

    val playerView = io.bidmachine.media3.ui.d_2(context).apply {
        setPlayer(this@ExoPlayerAdapter.player)
        // With the controller off, playback is driven only through this adapter's methods.
        setUseController(false)
    }

    override fun prepare(uri: Uri?) {
        val clipping = p_2.a_2.a_3()
        val liveConfiguration = p_2.d_2.a_2()
        // A null uri still yields a media item, just one with no local configuration.
        val localConfiguration = if (uri != null) {
            p_2.e_2(uri, null, null, Collections.EMPTY_LIST, m0_2.e, -9223372036854775807L)
        } else {
            null
        }
        val mediaItem = p_2("", p_2.b_2(clipping), localConfiguration, p_2.d_2(liveConfiguration), r_2.B, p_2.f_2.a)

        // Replaces the current playlist with the single item.
        val items = t_2.A(mediaItem)
        player.c0()
        val mediaSources = ArrayList<Any?>()
        for (i in 0 until items.d) {
            mediaSources.add(player.r.c(items.get(i) as p_2))
        }
        player.c0()
        player.M(player.h0)
        player.getCurrentPosition()
        player.I++
        val holders = player.p
        // Old holders are removed from the last index down to 0, and player.M shrinks by the same
        // count. For example, with 3 holders it removes indices 2, 1, 0 and calls
        // cloneAndRemove(3). This keeps player.M the same length as the list.
        if (!holders.isEmpty()) {
            val size = holders.size
            for (index in size - 1 downTo 0) {
                holders.removeAt(index)
            }
            player.M = player.M.cloneAndRemove(size)
        }
        val newHolders = ArrayList<i_2.c_2>()
        // New holders go in at matching indices, and player.M then grows by their number, one
        // here.
        for (index in 0 until mediaSources.size) {
            val holder = i_2.c_2(mediaSources[index] as w_2, player.q)
            newHolders.add(holder)
            holders.add(index, d_2.c_2(holder.b, holder.a))
        }
        player.M = player.M.a(newHolders.size)
        val timeline = x0_2(holders, player.M)
        val isEmpty = timeline.p()
        val windowCount = timeline.e
        if (!isEmpty && -1 >= windowCount) {
            throw n_2()
        }
        val startIndex = timeline.a(player.H)
        val playbackInfo = player.Q(player.h0, timeline, player.R(timeline, startIndex, -9223372036854775807L))
        var state = playbackInfo.e
        // A start index of -1, or state 1, keeps the state. Otherwise the state is 2 when the
        // timeline is non-empty and the index is below windowCount, else 4. For example, one
        // window with index 0 gives 2.
        if (startIndex != -1 && state != 1) {
            state = if (!timeline.p() && startIndex < windowCount) 2 else 4
        }
        val maskedInfo = d_2.P(playbackInfo, state)
        val internal = player.l
        val startPositionUs = e0_2.N(-9223372036854775807L)
        // Message 17 carries the new holders, player.M, the start index and the start position to
        // the handler of player.l.
        internal.h.obtainMessage(17, e_2.b_2(newHolders, player.M, startIndex, startPositionUs)).b()
        player.a0(
            maskedInfo,
            0,
            !player.h0.b.a.equals(maskedInfo.b.a) && !player.h0.a.p(),
            4,
            player.L(maskedInfo),
            -1,
            false,
        )
    }

    override val view: View
        get() = playerView

    override val position: Long
        get() = player.getCurrentPosition()

    override val duration: Long
        get() = player.N()

    override val volume: Float
        get() {
            player.c0()
            return player.Z
        }

    override fun setVolume(volume: Float) {
        player.c0()
        val clamped = e0_2.g(volume, 0.0F, 1.0F)
        // An unchanged value sends no message and no event. A new value is stored in player.Z,
        // posted as message 32 and emitted as event 22.
        if (player.Z == clamped) {
            return
        }
        player.Z = clamped
        player.l.h.obtainMessage(32, clamped).b()
        player.m.e(22, v_2(clamped))
    }

    override fun seekTo(positionMs: Long) {
        player.F(positionMs, player.e(), false)
    }

    override fun play() = player.play()

    override fun pause() = player.pause()

    override fun stop() = player.r()

    override fun isPlaying(): Boolean = player.isPlaying

    override fun destroy() {
        // The listener is cleared first, so PlayerListener.p finds no callback while release runs.
        listener = null
        val updater = progressUpdater
        updater.running.set(false)
        try {
            // The updater is cancelled only when it is Cancellable. Any throwable from this is
            // ignored, and its UI-thread callbacks are removed either way.
            val target: Any = updater
            if (target is Cancellable) {
                target.cancel(true)
            }
        } catch (e: Throwable) {
        }
        UiThread.handler.removeCallbacks(updater)

        // Releases the underlying player and its internal playback thread.
        val message = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
            .append(" [AndroidXMedia3/1.7.1] [").append(e0_2.b).append("] [")
        val modules = synchronized(q_2::class.java) { q_2.b }
        gx.p_2.e("ExoPlayerImpl", message.append(modules).append("]").toString())
        player.c0()
        player.B.a()
        player.C.a(false)
        player.D.a(false)
        val internal = player.l
        // Under the internal lock, message 7 is sent only if internal.E is false and the internal
        // thread is alive, and internal.E is then read as the result. In every other case the
        // result is true. A false result emits event 10.
        val released = synchronized(internal) {
            if (!internal.E && internal.j.getThread().isAlive()) {
                internal.h.sendEmptyMessage(7)
                internal.w0(g0_2(internal, 0), internal.v)
                internal.E
            } else {
                true
            }
        }
        if (!released) {
            player.m.e(10, androidx.recyclerview.widget.d_2(2))
        }
        player.m.d()
        player.j.a()
        player.u.f(player.s)
        // player.h0 is replaced step by step, ending with state 1 and field r set to 0.
        val info = player.h0
        if (info.p) {
            player.h0 = info.a()
        }
        val idleInfo = d_2.P(player.h0, 1)
        player.h0 = idleInfo
        val resetInfo = idleInfo.c(idleInfo.b)
        player.h0 = resetInfo
        resetInfo.q = resetInfo.s
        player.h0.r = 0L
        player.s.release()
        player.T()
        val surface = player.R
        if (surface != null) {
            surface.release()
            player.R = null
        }
        player.b0 = b_2.b
        // The view is detached only after the player and surface are released.
        playerView.setPlayer(null)
    }

    override fun clearOutput() {
        player.c0()
        player.X(null)
        player.b0 = b_2(m0_2.e)
    }

    inner class PlayerListener : x_2.c_2 {
        override fun p(throwable: dx.v_2) {
            val adapter = this@ExoPlayerAdapter
            val error = StateChange(throwable.message ?: "Unknown error")
            // Once started, errors go through notifyError. Before that, they reach the listener
            // directly, but only while not destroyed.
            if (adapter.started) {
                adapter.notifyError(error)
                return
            }
            if (!adapter.destroyed.get()) {
                val callback = adapter.listener
                if (callback != null) {
                    callback.onError(error)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                this@ExoPlayerAdapter.onPlay()
            } else {
                this@ExoPlayerAdapter.onPause()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // State 3 calls onReady and state 4 calls onEnded. Every other state is ignored.
            when (playbackState) {
                3 -> this@ExoPlayerAdapter.onReady()
                4 -> this@ExoPlayerAdapter.onEnded()
                else -> {}
            }
        }

        override fun w(reason: Int, oldPosition: x_2.d_2, newPosition: x_2.d_2) {
            // The newPosition field f is forwarded whatever the reason.
            this@ExoPlayerAdapter.onDurationChanged(newPosition.f)
        }

        override fun onVolumeChanged(volume: Float) = this@ExoPlayerAdapter.onVolumeChanged(volume)
    }
}
