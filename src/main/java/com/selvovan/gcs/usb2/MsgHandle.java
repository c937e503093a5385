/*
 * Holds the items a MsgTask thread works through: a queue, a stack, and the settings the thread
 * reads to choose its draining loop. Each add method locks its container, clears isClear and calls
 * notifyTheMaster, so the subclass can wake its thread, which passes each item to work. onInit and
 * free run at the start and end of that thread.
 */
package com.selvovan.gcs.usb2;

import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.Stack;

public abstract class MsgHandle<T>
{
    /**
     * False from the moment an item is added until a draining loop takes the whole container; the
     * loops treat true as nothing pending.
     */
    boolean isClear = true;
    /**
     * Queue length above which addAWork_queue_send pauses before adding.
     */
    public int Limate = 140;
    public boolean running = false;

    public LinkedList<T> queue = new LinkedList<T>();
    Stack<T> stack = new Stack<T>();

    private long sleepTime = 20;
    private int timeOutTime = -1;
    volatile Object tag = null;
    /**
     * Selects the MsgTask loop: 1 batch queue (default), 2 stack, 3 non-sleeping queue, 100 queue
     * worked under its lock, 101 one item at a time; MsgTask.run reads it once, so set it before
     * start.
     */
    public int type = 1;
    boolean firstAlawys = false;
    int who = 0;
    public long getSleepTime()
    {
        return sleepTime;
    }
    public void setSleepTime(long sleepTime)
    {
        this.sleepTime = sleepTime;
    }
    public int getTimeOutTime()
    {
        return timeOutTime;
    }
    public void setTimeOutTime(int timeOutTime)
    {
        this.timeOutTime = timeOutTime;
    }

    /**
     * 绑定数据
     */
    public void setTag(Object t){
        tag = t;
    }

    public Object getTag(){
        if(tag!=null){
            return tag;
        }
        return null;
    }

    /**
     * 设置队列还是堆栈,默认是队列.
     */
    public void setQueueOrStack(int type)
    {
        this.type = type;
    }
    /**
     * 对于堆栈式.
     */
    public void setGetFirstAlways(boolean setFirstAlwaysHasData)
    {
        this.firstAlawys = setFirstAlwaysHasData;
    }

    public int getWho()
    {
        return who;
    }

    public void setWho(int who)
    {
        this.who = who;
    }
    /**
     * 将数据放入队列
     */
    public void addAWork_queue(T t)
    {
        synchronized (queue)
        {
            isClear = false;
            queue.add(t);
            notifyTheMaster();
        }
    }

    public void addAWork_queue_send(T t){
        Log.w("lzqSend", "queue.size():" +queue.size());
        // With more than Limate items queued (141 or more at the default), a worker thread waits
        // up to 50 ms on this handle's monitor; the main thread is not held, and the item is added
        // either way.
        if(queue.size() > Limate){
            if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                try {
                    Log.w("lzqSend", " wait ");
                    synchronized (this) {
                        wait(50);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        synchronized (queue)
        {
            isClear = false;
            queue.add(t);
            notifyTheMaster();
        }
    }

    public void logQueue(String log){
        Log.w(log,"addQueue len:" + queue.size());
    }
    /**
     * Adds without clearing isClear or notifying, which suits the type-3 loop, since that loop
     * never sleeps.
     */
    public void addFastQueue(T t){
        synchronized (queue)
        {
            queue.add(t);
        }
    }
    public void addWork_stack(T t)
    {
        synchronized (stack)
        {
            isClear = false;
            stack.push(t);
            notifyTheMaster();
        }
    }

    /**
     * 线程开始运行时调用
     */
    abstract public void onInit();

    /**
     * 在添加工作之后，进行唤醒
     */
    abstract public void notifyTheMaster();

    /**
     * 添加工作之后，每条工作做的操作
     */
    abstract public void work(T t);

    /**
     * 停止互斥接口
     */
    abstract public void stopTheMasterInmedratily();

    /**
     * 释放资源
     */
    abstract public void free();


}
