/*
 * Finishes an activity after five minutes without activity. Each onActivity call cancels the
 * pending task and schedules a new FinishListener on a single daemon thread. shutdown cancels the
 * pending task and stops the executor.
 */
package barcode.scan;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

  private final Activity activity;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

  private ScheduledFuture<?> inactivityTask = null;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    onActivity();
  }

  public void onActivity() {
    cancel();
    // The delay is 5*60 = 300 seconds from the most recent onActivity call.
    inactivityTask = executor.schedule(new FinishListener(activity), 5*60, TimeUnit.SECONDS);
  }

  private void cancel() {
    if (inactivityTask != null) {
      // Passing true interrupts the task if it has already started running.
      inactivityTask.cancel(true);
      inactivityTask = null;
    }
  }

  public void shutdown() {
    cancel();
    executor.shutdown();
  }

  private static final class DaemonThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      // A daemon thread does not keep the JVM from exiting while a finish task is still pending.
      thread.setDaemon(true);
      return thread;
    }
  }
}
