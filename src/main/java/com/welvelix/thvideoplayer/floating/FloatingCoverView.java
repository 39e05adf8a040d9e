/*
 * Turns raw touches on a floating overlay into drags and double clicks. A drag is reported to the
 * listener as pixel deltas once the finger moves more than 2 pixels from the last reported point.
 * A tap is held for 500 ms on a handler. A second tap while lastTapTime is above zero becomes a
 * double click and cancels the held one. tapPending, lastTapTime and the stored raw coordinates
 * carry state from one touch event to the next.
 */
package com.welvelix.thvideoplayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import as.DelayedRunnable;

import app.log.Logger2;

/**
 * 悬浮窗封面视图，监听用户手势操作
 */
public class FloatingCoverView extends LinearLayout {
    static {
        String tag = Logger2.tag;
    }

    public final Context context;
    /**
     * Created on the constructing thread's looper. It is used only for the held tap, so clearing
     * all its messages cancels just that tap.
     */
    public final Handler handler = new Handler();

    // 本次按下后是否仍可视为点击（移动后置为 false）
    public boolean tapPending;
    // 上一次单击的时间，大于 0 表示有待执行的单击
    public long lastTapTime;
    // 上一次记录的触摸坐标（rawX / rawY 绝对屏幕坐标）
    public int lastRawX, lastRawY;

    /**
     * Null until setActionListener is called; every callback checks it, so events without a
     * listener are dropped.
     */
    public ActionListener mActionListener;

    public FloatingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float rawX = event.getX();
        float rawY = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN: { // 用户按下手指
            tapPending = true;
            // Raw screen coordinates are used because view-local ones would shift whenever the
            // overlay itself moves under the finger.
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            break;
        }
        case MotionEvent.ACTION_UP: { // 用户抬起手指
            // A gesture that moved counts as a drag, so lifting the finger produces no tap.
            if (!tapPending) {
                return true;
            }
            // A first tap at lastTapTime 0 posts the runnable and stamps the time; a second lift
            // while the stamp is still above zero takes the else branch.
            if (lastTapTime <= 0) {
                // 如果不是双击，则预约 500ms 后执行单击
                handler.postDelayed(new DelayedRunnable(this, 2), 500);
                lastTapTime = SystemClock.elapsedRealtime();
            } else { // 预约的单击尚未执行时再次点击，判断为双击
                if (mActionListener != null) {
                    mActionListener.onDoubleClick();
                }
                // 删除预约的单击消息
                handler.removeCallbacksAndMessages(null);
                lastTapTime = 0;
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            //记录坐标
            int mDownX = (int) event.getRawX();
            int mDownY = (int) event.getRawY();
            // Deltas are taken from the last reported point, not the DOWN point.
            int mLastMoveX = (int) (mDownX - lastRawX);
            int mLastMoveY = (int) (mDownY - lastRawY);
            // 移动超过 2 像素视为拖动
            if (Math.abs(mLastMoveX) > 2 || Math.abs(mLastMoveY) > 2) {
                tapPending = false;
                if (mActionListener != null) {
                    mActionListener.onMove(mLastMoveX, mLastMoveY);
                }
                // Updated only when a move is sent, so small steps add up. From x=100, steps to
                // 102 and 104 send 4 once the finger is at 104.
                lastRawX = mDownX;
                lastRawY = mDownY;
            }
            break;
        }
        }
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onDoubleClick();

        void onMove(float lastMoveX, float lastMoveY);
    }
}
