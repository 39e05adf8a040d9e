/*
 * Declares an empty abstract base over the platform AsyncTask.
 */
package app.log;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
