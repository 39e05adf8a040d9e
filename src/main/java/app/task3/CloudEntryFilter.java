/*
 * A predicate over CloudEntry objects, judged by CloudFileUtils on each entry's mimeType. It keeps
 * media entries when useCloud is true and non-media entries when it is false.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.util.CloudFileUtils;

import cloud.alvania.CloudEntry;

import java.util.function.Predicate;

public final class CloudEntryFilter implements Predicate {
    public final boolean useCloud;

    public CloudEntryFilter(boolean fromCloud) {
        this.useCloud = fromCloud;
    }

    @Override
    public final boolean test(Object obj) {
        // Any element that is not a CloudEntry throws ClassCastException.
        CloudEntry entry = (CloudEntry) obj;
        Logger2 unusedLogger = CloudDrivePresenter.LOG;
        if (useCloud) {
            return CloudFileUtils.isMediaType(entry.mimeType);
        }
        return CloudFileUtils.isNotMediaType(entry.mimeType);
    }
}
