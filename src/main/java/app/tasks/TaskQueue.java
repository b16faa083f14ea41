/*
 * Serial runner for queued tasks. pending holds waiting tasks, and runNext polls the head into
 * current and runs it on a one-thread executor. Each finishing task calls runNext again.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements QueuedTask.QueueListener
{
    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;

    public QueuedTask current = null;

    public TaskQueue()
    {
        // Tasks run one at a time on a single worker thread.
        final int processors = 1;

        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(processors, processors, 1L, TimeUnit.SECONDS, queue);
    }

    public void runNext()
    {
        QueuedTask queued = pending.poll();
        // Set even when the poll returns null, so an empty queue leaves current null.
        current = queued;

        if(queued != null)
        {
            queued.executeOnExecutor(executor);
        }
    }
}
