package app.subtitle2;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;

/**
 * 字幕设置查询结果回调接口
 */
public interface SubtitleSettingsListener {
    /**
     * 字幕设置查询完成回调
     *
     * @param settings 字幕设置信息对象，可能为 null
     */
    void onSettingsLoaded(@Nullable SubtitleSettingsInfo settings);
}
