/*
 * Holds the one DAO through which the download rows are reached.
 */
package downloads;

import database.VideoDownloadDao;

/**
 * Where the video download rows are kept.
 */
public final class DownloadRepository {
    public final VideoDownloadDao dao;

    public DownloadRepository(VideoDownloadDao dao) {
        this.dao = dao;
    }
}
