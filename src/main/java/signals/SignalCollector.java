package signals;

import android.content.Context;

import ads.ScarAdFormat;

import com.unity3d.scar.adapter.common.a_2;

/**
 * 接受信号收集请求，并把收集到的信号写入结果对象。
 */
public interface SignalCollector {

    /**
     * 收集信号。
     *
     * @param context Android 上下文。
     * @param adInfo 广告信息。
     * @param counter SCAR 适配器的请求对象。
     * @param result 收集结果。
     */
    void collectSignals(Context context, ScarAdFormat adInfo, a_2 counter, SignalResult result);

    /**
     * 为指定的广告位收集信号。
     *
     * @param context Android 上下文。
     * @param currentPlacementId 广告位 ID。
     * @param adInfo 广告信息。
     * @param counter SCAR 适配器的请求对象。
     * @param result 收集结果。
     */
    void collectSignalsForPlacement(Context context, String currentPlacementId, ScarAdFormat adInfo, a_2 counter, SignalResult result);

}
