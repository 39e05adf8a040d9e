package app.task3;

import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;

import app.log.Logger2;

import cloud.alvania.UploadTask2;

import java.util.function.Predicate;

/**
 * Matches upload tasks whose id equals expectedId. Both values are unboxed, so a null on
 * either side throws.
 */
public final class EntryIdPredicate2 implements Predicate {
    public final Long expectedId;

    public EntryIdPredicate2(Long id2) {
        this.expectedId = id2;
    }

    @Override
    public final boolean test(Object candidate) {
        UploadTask2 task = (UploadTask2) candidate;
        Logger2 unusedLogger = CloudDownloadTaskPresenter.logger;
        return task.id.longValue() == this.expectedId.longValue();
    }
}
