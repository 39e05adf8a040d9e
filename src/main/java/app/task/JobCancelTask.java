/*
 * Deferred call chosen by kind. Kind 0 returns cm_2.m applied to the target. Any other kind clears
 * a WorkRuntime's system jobs and schedules work again. It cancels all jobs in the work job
 * scheduler on API 34 and above, then cancels each pending job by id. Next it runs a database
 * step. Finally it passes the configuration, database and schedulers to WorkSchedulers.schedule.
 */
package app.task;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.inmobi.media.cm_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import work.WorkRuntime;
import work.WorkSchedulers;
import work.systemjob.JobSchedulerHelper;
import work.systemjob.JobSchedulers;

public final class JobCancelTask implements Function0 {
    public final int kind;
    public final Object target;

    public JobCancelTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return cm_2.m((cm_2)this.target);
            default:
                WorkRuntime workRuntime = (WorkRuntime)this.target;
                WorkDatabase workDatabase = workRuntime.workDatabase;
                Context context = workRuntime.context;
                String tag = JobSchedulerHelper.TAG;
                // The work job scheduler is only cancelled on API level 34 or newer; older levels
                // skip this step.
                if(Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.getWorkJobScheduler(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler)context.getSystemService("jobscheduler");
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                // A null or empty pending list skips the loop entirely.
                if(pendingJobs != null && !pendingJobs.isEmpty()) {
                    for(Object job: pendingJobs) {
                        JobSchedulerHelper.cancelJobById(jobScheduler, ((JobInfo)job).getId());
                    }
                }
                // This database step runs after every job has been cancelled and before scheduling
                // begins again.
                workDatabase.C().s();
                WorkSchedulers.schedule(workRuntime.configuration, workDatabase, workRuntime.schedulers);
                return Unit.INSTANCE;
        }
    }
}
