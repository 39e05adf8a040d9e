/*
 * Limits how often execute can run when submit is called repeatedly. A call runs at once, is
 * queued on a private background HandlerThread until delayMillis has passed since
 * lastExecutionTime, or is recorded in hasPendingTask while a run is in progress or already
 * scheduled. execute marks the reducer running and hands the work to the main thread or to a
 * shared executor. A null handler is the destroyed state, and every entry point checks it first.
 */
package app.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.impl.w8_2;

import java.util.TimerTask;
import java.util.function.Consumer;

public final class BounceReducer<Param> {
   public static final Logger2 LOG = new Logger2("BounceReducer");
   /**
    * The handler runs this TimerTask as a plain Runnable. It checks handler again because destroy
    * may have happened between scheduling and running.
    */
   public final TimerTask delayedTask = new TimerTask() {
      @Override
      public final void run() {
         if (BounceReducer.this.handler == null) {
            BounceReducer.LOG.debug("Handler is null, skip execute next task");
         } else {
            BounceReducer.this.execute();
         }
      }
   };
   public final long delayMillis;
   public final boolean runOnMainThread;
   public final Consumer<Param> action;
   /**
    * These volatile flags are read from the handler thread, the main thread and callers of submit.
    */
   public volatile boolean isRunning;
   public HandlerThread thread;
   public Handler handler;
   public volatile boolean hasPendingTask;
   public volatile long lastExecutionTime;

   /**
    * The delay is fixed at 1000 ms and work always goes to the main thread. The handler thread
    * starts at once, so destroy must be called to stop it.
    */
   public BounceReducer(@NonNull Consumer<Param> action) {
      this.delayMillis = 1000L;
      this.runOnMainThread = true;
      this.action = action;
      this.thread = new HandlerThread("BounceReducerHandler", Process.THREAD_PRIORITY_BACKGROUND);
      this.thread.start();
      this.handler = new Handler(this.thread.getLooper());
   }

   public final void destroy() {
      if (this.handler == null) {
         LOG.debug("Already destroyed, skip destroy call");
      } else {
         // Removing all callbacks drops any scheduled delayedTask before the thread quits. Nulling
         // the handler afterwards makes every later call log a message and do nothing.
         this.handler.removeCallbacksAndMessages((Object)null);
         if (this.thread != null) {
            this.thread.quitSafely();
            this.thread = null;
            this.handler = null;
         }

      }
   }

   public final void execute() {
      if (this.handler == null) {
         LOG.debug("Handler is null, skip execute");
      } else {
         // isRunning is set before the work is posted, so a submit that arrives in between is
         // recorded as pending instead of starting a second run.
         this.isRunning = true;
         Runnable runnable = new w8_2(this, 2);
         if (this.runOnMainThread) {
            MainThreadPoster.post(runnable);
         } else {
            ThreadPools.normalPriorityExecutor.execute(runnable);
         }

      }
   }

   public final void submit() {
      if (this.handler == null) {
         LOG.debug("Already destroyed, skip submit call");
      } else {
         if (this.isRunning) {
            this.hasPendingTask = true;
            LOG.debug("Already running, set pending task");
            return;
         }
         // When lastExecutionTime is 0, nothing has run yet and execution is immediate. Example:
         // if the last run was 400 ms ago, remaining is 1000 - 400 = 600, so delayedTask is posted
         // for 600 ms. If it is already queued, only hasPendingTask is set.
         if (this.lastExecutionTime > 0L) {
            long remaining = this.delayMillis - (SystemClock.elapsedRealtime() - this.lastExecutionTime);
            if (remaining > 0L) {
               if (!this.handler.hasCallbacks(this.delayedTask)) {
                  this.handler.postDelayed(this.delayedTask, remaining);
               } else {
                  this.hasPendingTask = true;
               }
               return;
            }
         }
         LOG.debug("Execute now");
         this.execute();
      }
   }
}
