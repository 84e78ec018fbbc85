/*
 * Runs TaskResult runnables on one lazily created process-wide pool. The pool keeps 2 core threads
 * and adds threads, up to 6, only once its 2-slot queue is full. Threads beyond the core end after
 * 30 idle seconds. A task submitted while all 6 threads are busy and the queue holds 2 is dropped
 * silently.
 */
package com.pelrerex.xyd.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task caller, runs tasks on a shared thread pool
 *
 */
public class TaskExecutor {
    private static final int MAX_POOL_SIZE = 6;
    private static final int CORE_POOL_SIZE = 2;

    private static TaskExecutor instance = null;

    private ThreadPoolExecutor executor = null;
    private TaskExecutor()
    {
        // Example: with 2 tasks running and 2 queued, a fifth task starts a third thread; with 6
        // running and 2 queued, the ninth is discarded and never runs.
        executor  = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(2), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static TaskExecutor getInstance()
    {
        if (instance == null)
        {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void submit(TaskResult task)
    {
        dispatch(task);
    }

    private void dispatch(TaskResult task)
    {
        executor.execute(task);
    }

}
