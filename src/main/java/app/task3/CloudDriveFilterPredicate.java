/*
 * Stream filter that keeps a cloud entry only when its type is 2 and CloudFileUtils.isVideoMime
 * accepts its MIME type.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.util.CloudFileUtils;
import cloud.alvania.CloudEntry;

import java.util.function.Predicate;

public final class CloudDriveFilterPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        CloudEntry cloudEntry = ((CloudEntry) obj);
        Logger2 logger = CloudDrivePresenter.LOG;
        // Type is checked first, so the MIME check runs only for type 2 entries.
        return cloudEntry.type == 2 && CloudFileUtils.isVideoMime(cloudEntry.mimeType);
    }
}
