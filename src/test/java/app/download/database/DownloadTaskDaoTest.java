/*
 * Stores three download tasks through one DownloadTaskDao on the Robolectric application. It then
 * checks that a data: link is refused, that a query counts by file type or counts everything, that
 * getById returns the stored name, and that delete removes the row from both the lookup and the
 * counts.
 */
package app.download.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.drasavik.main.business.download.model.DownloadTaskData;

import model.FileType;

/** The download list: tasks are stored, filtered by file type, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskDaoTest {

    private static DownloadTaskData task(String url, String mimeType) {
        DownloadTaskData task = new DownloadTaskData();
        task.pageTitle = url;   // stored in the url column
        task.url = mimeType;    // stored in the mime_type column
        task.videoName = url.substring(url.lastIndexOf('/') + 1);
        return task;
    }

    @Test
    public void storesFiltersByTypeAndDeletes() {
        DownloadTaskDao dao = new DownloadTaskDao(RuntimeEnvironment.getApplication());
        long video = dao.insert(task("https://example.com/a.mp4", "video/mp4"));
        dao.insert(task("https://example.com/b.png", "image/png"));
        // An insert of a data: link returns 0 and adds no row, which is why the unfiltered count
        // below is 2 and not 3.
        assertEquals(0, dao.insert(task("data:image/png;base64,AAAA", "image/png")));

        DownloadTaskDao.DownloadTaskQuery videos = new DownloadTaskDao.DownloadTaskQuery();
        videos.fileType = FileType.Video;
        assertEquals(1, dao.count(videos));
        DownloadTaskDao.DownloadTaskQuery all = new DownloadTaskDao.DownloadTaskQuery();
        assertEquals(2, dao.count(all));
        assertEquals("a.mp4", dao.getById(video).videoName);

        dao.delete(video);
        assertNull(dao.getById(video));
        assertEquals(0, dao.count(videos));
    }
}
