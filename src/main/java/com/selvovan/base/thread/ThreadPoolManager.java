/*
 * Gives the whole process one ThreadPoolExecutor, built eagerly when the class loads and reached
 * through getInstance. Core and maximum size are both availableProcessors*2+1, for example 9
 * threads on a 4-core device. The LinkedBlockingQueue has no capacity limit, so tasks beyond the
 * running threads wait in the queue rather than starting extra threads or being rejected.
 */
package com.selvovan.base.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager mInstance = new ThreadPoolManager();

    private ThreadPoolExecutor executor;
    private int corePoolSize;// 核心线程池大小
    private int maximumPoolSize;// 最大线程池大小
    /**
     * With the maximum equal to the core size, and the private executor never enabling core
     * timeout, this one-hour keep-alive never ends any thread.
     */
    private long keepAliveTime = 1;// 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true);使得核心线程有效时间
    private TimeUnit unit = TimeUnit.HOURS;// keepAliveTime时间单位

    private ThreadPoolManager() {
        // 核心线程池大小----CPU数量*2+1
        corePoolSize = Runtime.getRuntime().availableProcessors()*2+1;
        // 最大线程池大小----与核心线程池大小相同
        maximumPoolSize = corePoolSize;
        // 任务队列
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    /**
     * ThreadPoolExecutor.remove only takes a task that is still waiting in the queue; a task
     * already running is not stopped.
     */
    public void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.remove(runnable);
    }
}
