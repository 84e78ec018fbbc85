/*
 * Rejection handler for a thread pool. When a task is refused while the pool is still running, it
 * removes one queued task to make room. If that task is a RequestExecutor.RequestTask, its request
 * is told it failed. The refused task is then submitted again; after shutdown it is dropped
 * without notice.
 */
package com.renrelor.resource;

import com.renrelor.exception.NetworkException;
import com.renrelor.network.RequestExecutor;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardOldestPolicy implements RejectedExecutionHandler {


    @SuppressWarnings("unchecked")
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {

        if (!e.isShutdown()) {
            Runnable oldest = null;
            // A priority queue's head is its highest-priority task, so instead of polling it, the
            // handler walks the iterator and removes the last element returned. Other queues give
            // up their head through poll.
            if (e.getQueue() instanceof PriorityBlockingQueue || e.getQueue() instanceof PriorityQueue) {
                // 优先队列中取最后一个元素丢弃
                Iterator<Runnable> it = e.getQueue().iterator();
                Runnable temp;
                while (it.hasNext()) {
                    temp = it.next();
                    oldest = temp;
                }
                if (null != oldest) {
                    e.getQueue().remove(oldest);
                }
            } else {
                oldest = e.getQueue().poll();
            }

            if (null != oldest) {
                if (oldest instanceof RequestExecutor.RequestTask) {
                    RequestExecutor.RequestTask req = (RequestExecutor.RequestTask) oldest;
                    req.getRequest().notifyFailure(new NetworkException(-61439, "rejectedExecution:oldest request Discard"));
                }
            }
            // Resubmitting goes through execute again, so if the pool is still full this handler
            // runs once more.
            e.execute(r);
        }
    }

}
