package com.pelrerex.xyd.task;

/**
 * Callback invoked when a task is finished
 *
 */
public interface TaskCallback {
    /**
     * Receives the finished task itself; check success before reading data.
     */
    public void onTaskResult(TaskResult result);
}
