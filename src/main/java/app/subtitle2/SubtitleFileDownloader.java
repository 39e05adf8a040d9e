/*
 * Copies one subtitle file from an HTTP(S) URL to a local path, blocking the calling thread, so on
 * Android it has to run off the main thread. The result is true only after a 200 response has been
 * fully written; any other code or any exception gives false.
 */
package app.subtitle2;

import androidx.annotation.NonNull;

import app.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 字幕文件下载工具
 *
 * <p>从指定 URL 下载字幕文件到本地路径。
 */
public final class SubtitleFileDownloader {

    public static final Logger2 LOG = new Logger2("SubtitleFileDownloader");

    /**
     * 下载字幕文件到指定路径
     *
     * @param url      字幕文件下载地址
     * @param destPath 字幕文件保存路径
     * @return true 下载成功，false 下载失败
     */
    public static boolean downloadFile(@NonNull String url, @NonNull String destPath) {
        try {
            URL subUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) subUrl.openConnection();
            // Connecting and each read may wait up to 10,000 ms before throwing, which the catch
            // below turns into false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();

            // 检查响应码
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LOG.error("Server returned HTTP " + responseCode
                        + " " + connection.getResponseMessage(), null);
                return false;
            }

            // 确保目标目录存在
            File destFile = new File(destPath);
            File destDir = destFile.getParentFile();
            // The mkdirs result is not checked; if it fails, opening the output stream throws and
            // the method returns false.
            if (destDir != null && !destDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                destDir.mkdirs();
            }

            // 读取数据
            try (InputStream input = connection.getInputStream();
                    FileOutputStream output = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            }

            connection.disconnect();
            return true;
        } catch (Exception e) {
            // A failure during the copy leaves the partly written file at destPath.
            LOG.error("Failed to download subtitle: " + url, e);
            return false;
        }
    }
}
