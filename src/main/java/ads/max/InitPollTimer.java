/*
 * Polls the AppLovin SDK's initialized flag every 200 ms for up to 5 s. The first tick that finds
 * the SDK initialized cancels the timer and posts a runnable to the host's main handler, while
 * expiry posts a different runnable; both runnables are built from this timer and the listener.
 */
package ads.max;

import android.os.CountDownTimer;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.gh_2;
import com.ironsource.hh_2;

import ads5.InitListener;

/**
 * 处理 SDK 异步 initialize 的轮询
 */
public final class InitPollTimer extends CountDownTimer {

    public final MaxAdapter host;
    public final InitListener listener;

    /**
     * 创建新 InitPollTimer.
     */
    public InitPollTimer(MaxAdapter host, InitListener listener) {
        super(5000, 200);

        this.host = host;
        this.listener = listener;
    }

    @Override public final void onTick(long millisUntilFinished) {
        if (AppLovinSdk.getInstance(host.context).isInitialized()) {
            cancel();
            host.mainHandler.post(new hh_2(1, this, listener));
        }
    }

    /**
     * 轮询无响应时的逻辑
     */
    @Override public final void onFinish() {
        //轮询无响应
        host.mainHandler.post(new gh_2(1, this, listener));
    }
}
