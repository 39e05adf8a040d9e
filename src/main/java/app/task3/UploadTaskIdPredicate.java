package app.task3;

import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

import app.log.Logger2;
import cloud.alvania.UploadTask2;

import java.util.function.Predicate;

public final class UploadTaskIdPredicate implements Predicate {
    public final Long id;

    public UploadTaskIdPredicate(Long id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object obj) {
        UploadTask2 task = (UploadTask2) obj;
        Logger2 logger = CloudUploadTaskPresenter.LOG;
        // Ids are compared as long values, not by Long identity. A null task id or id throws
        // NullPointerException.
        if (task.id.longValue() != id.longValue()) {
            return false;
        }
        return true;
    }
}
