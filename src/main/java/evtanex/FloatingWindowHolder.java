/*
 * Static slot holding one FloatingWindowView, reachable from anywhere in the process.
 */
package evtanex;

import android.annotation.SuppressLint;

import app.player.ui.FloatingWindowView;

/**
 * 悬浮窗单例持有
 */
public final class FloatingWindowHolder {

    @SuppressLint("StaticFieldLeak")
    public static FloatingWindowView instance;
}
