/*
 * Logs checksum results to the main presenter's logger. A success is a debug line with the path
 * and md5, and a failure is an error line with the path and the exception.
 */
package app.task3;

import com.drasavik.main.ui.presenter.MainPresenter;

import app.log.Logger2;
import cloud.FileChecksum;

public final class Md5CalcCallback implements FileChecksum.ChecksumListener {
    @Override
    public final void onChecksum(String path, String md5) {
        Logger2 logger2 = MainPresenter.LOG;
        // Path /a.mp4 with md5 abc logs "Md5 calculated, file path: /a.mp4, md5: abc".
        String concat = "Md5 calculated, file path: " + path;
        logger2.debug(concat + ", md5: " + md5);
    }

    @Override
    public final void onChecksumError(String path, Exception e) {
        Logger2 logger2 = MainPresenter.LOG;
        String concat = "Md5 calculate error, file path: " + path;
        logger2.error(concat, e);
    }
}
