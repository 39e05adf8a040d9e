/*
 * Holds one subtitle download grant: its link, file name, remaining and request counts and expiry
 * timestamp, all printed by toString.
 */
package app.subtitle;

public final class SubtitleDownloadInfo {
    public String downloadUrl;//下载字幕的link
    public String fileName;//字幕名称
    public int remaining;//字幕剩余次数
    public int requests;
    public long expireTimestamp;//字幕到期时间戳

    @Override
    public final String toString() {
        return "OpenSubtitleDownloadInfo{fileName='" + fileName + "', downloadUrl='" + downloadUrl + "', expireTimestamp=" + expireTimestamp + ", requests=" + requests + ", remaining=" + remaining + '}';
    }
}
