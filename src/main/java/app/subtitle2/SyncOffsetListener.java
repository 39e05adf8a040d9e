package app.subtitle2;

/**
 * 同步偏移量查询结果回调接口
 */
public interface SyncOffsetListener {
    /**
     * 同步偏移量查询完成回调
     *
     * @param syncOffset 同步偏移量
     */
    void onSyncOffset(float syncOffset);
}
