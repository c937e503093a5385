/*
 * Runs a MsgHandle's work on its own thread. run calls onInit, picks one draining loop by the
 * handle's type, and calls free when that loop ends, whether it returns or throws
 * InterruptedException. Most loops take a snapshot of the container under its lock, work the items
 * outside the lock, then sleep in lockThis on this thread's monitor until notifyThis. The type-101
 * loop instead waits on the queue's monitor and is woken by notifyThis(int). Only that loop reads
 * running, so shutDown ends it, while the other loops stop on interrupt.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import java.util.LinkedList;
import java.util.Stack;

public class MsgTask<T> extends Thread
{

    MsgHandle connectHandle = null;

    public void setConnectHandle(MsgHandle connectHandle)
    {
        this.connectHandle = connectHandle;
    }

    /**
     * Sets running before the thread starts so the type-101 loop's first check passes.
     */
    @Override
    public synchronized void start()
    {
        if (connectHandle != null)
            connectHandle.running = true;
        super.start();
    }

    /**
     * 用于退出当前线程
     * 并间接执行free()
     */
    public synchronized void shutDown()
    {
        // Clearing running and waking the queue's monitor lets a type-101 loop blocked in wait
        // leave its loop, after which run calls free.
        if (connectHandle != null)
        {
            connectHandle.running = false;
            notifyThis(0);
        }
    }


    @Override
    public void run()
    {
        super.run();

        if(connectHandle != null){
            connectHandle.onInit();
        }

        try
        {
            if(isInterrupted())
                throw new InterruptedException();


            // A type that matches none of these runs no loop, so free follows at once.
            if (connectHandle.type == 1)
                work_queque();
            else if (connectHandle.type == 2)
            {
                Log.w("lzqStack","打开栈线程");
                work_stack();
            }  else if (connectHandle.type == 100)
                work_noClone();
            else if(connectHandle.type == 3)
                work_Fast();
            else if(connectHandle.type == 101)
                work_noClone2();
        } catch (InterruptedException e1)
        {

            connectHandle.free();
            return;
        }
        connectHandle.free();
    }

    /**
     * Takes one item at a time. Under the queue lock it removes the head, or waits on the queue's
     * monitor if the queue is empty, then calls work outside the lock so producers are not held
     * up. A wake-up with nothing queued goes around the loop again and rechecks running.
     */
    public void work_noClone2() throws InterruptedException{

        T runnable = null;
        while (connectHandle != null && connectHandle.running)
        {
            if(isInterrupted())
                throw new InterruptedException();

            runnable = null;
            synchronized (connectHandle.queue)
            {
                if (connectHandle.queue != null && connectHandle.queue.size() > 0)
                {
                    runnable=(T) connectHandle.queue.remove(0);

                } else if (connectHandle.running)
                {
                    connectHandle.queue.wait();
                }
            }
            if (connectHandle != null&&runnable!=null)
                connectHandle.work(runnable);


        }
    }
    /**
     * Swaps the whole queue out under its lock, setting isClear, then works the copy in order.
     * Only an interrupt ends the loop, which then throws so that run calls free from its catch
     * path.
     */
    public void work_queque() throws InterruptedException
    {
        LinkedList<T> a_copy = null;
        while (!isInterrupted())
        {

            a_copy = null;
            synchronized (connectHandle.queue)
            {
                if (connectHandle.queue.size() > 0)
                {
                    a_copy = (LinkedList<T>) connectHandle.queue.clone();
                    connectHandle.isClear = true;
                    connectHandle.queue.clear();
                }
            }
            // 逐个执行任务
            while (a_copy != null && a_copy.size() > 0)
            {
                // 检查线程状态 ， 中断标志位
                if(isInterrupted())
                    throw new InterruptedException();



                T runnable = a_copy.remove(0);

                if (connectHandle != null)
                    connectHandle.work(runnable);
            }

            // Sleeps only when nothing arrived while the batch was worked; items added meanwhile
            // set isClear to false and are taken on the next pass.
            if (connectHandle.isClear || connectHandle.queue.size() == 0)
                lockThis();
        }
        throw new InterruptedException();
    }

    public void work_withTimeOutMode() throws InterruptedException
    {
        LinkedList<T> a_copy = null;
        while (!isInterrupted())
        {

            a_copy = null;
            synchronized (connectHandle.queue)
            {
                if (connectHandle.queue.size() > 0)
                {
                    a_copy = (LinkedList<T>) connectHandle.queue.clone();
                    connectHandle.isClear = true;
                    connectHandle.queue.clear();
                }
            }
            // 逐个执行任务
            while (a_copy != null && a_copy.size() > 0)
            {
                // 检查线程状态 ， 中断标志位
                if(isInterrupted())
                    throw new InterruptedException();



                T runnable = a_copy.remove(0);

                if (connectHandle != null)
                    connectHandle.work(runnable);
            }

            if (connectHandle.isClear || connectHandle.queue.size() == 0)
                lockThis();
        }
        throw new InterruptedException();
    }



    /**
     * Works the stack snapshot newest first, since pop takes the last pushed item.
     */
    public void work_stack() throws InterruptedException
    {
        Stack<T> a_copy = null;

        while (!isInterrupted())
        {
            a_copy = null;

            synchronized (connectHandle.stack)
            {
                if (connectHandle.stack.size() > 0)
                {
                    a_copy = (Stack<T>) connectHandle.stack.clone();
                    connectHandle.isClear = true;
                    connectHandle.stack.clear();
                }
            }
            // 逐个执行任务
            while (a_copy != null && a_copy.size() > 0)
            {
                // 检查线程状态 ， 中断标志位
                if(isInterrupted())
                    throw new InterruptedException();


                T runnable = a_copy.pop();

                // With firstAlawys set, only the newest item is worked: after pushes A, B, C the
                // loop pops C, drops A and B, and works C.
                if (connectHandle.firstAlawys)
                {
                    if (a_copy.size() > 0){
                        a_copy.clear();
                    }
                }

                if (connectHandle != null)
                    connectHandle.work(runnable);

            }

            if (connectHandle.isClear || connectHandle.stack.size() == 0)
                lockThis();
        }
        throw new InterruptedException();
    }

    /**
     * Works items straight off the queue while holding its lock, so any producer that locks the
     * queue to add waits until the batch is done.
     */
    public void work_noClone() throws InterruptedException
    {
        while (!isInterrupted())
        {

            synchronized (connectHandle.queue)
            {
                if (connectHandle.queue.size() > 0)
                {
                    // 逐个执行任务
                    while (connectHandle.queue != null && connectHandle.queue.size() > 0)
                    {
                        if(isInterrupted())
                            throw new InterruptedException();


                        T runnable = (T) connectHandle.queue.remove(0);

                        if (connectHandle != null)
                            connectHandle.work(runnable);

                    }
                }
            }

            if (connectHandle.isClear || connectHandle.queue.size() == 0)
                lockThis();
        }
        throw new InterruptedException();
    }

    /**
     * Like the type-1 loop but never calls lockThis, so it keeps polling the queue without
     * sleeping.
     */
    public void work_Fast() throws InterruptedException
    {
        LinkedList<T> a_copy = null;
        while (!isInterrupted())
        {


            a_copy = null;
            synchronized (connectHandle.queue)
            {
                if (connectHandle.queue.size() > 0)
                {
                    a_copy = (LinkedList<T>) connectHandle.queue.clone();
                    connectHandle.isClear = true;
                    connectHandle.queue.clear();
                }
            }
            // 逐个执行任务
            while (a_copy != null && a_copy.size() > 0)
            {
                // 检查线程状态 ， 中断标志位
                if(isInterrupted())
                    throw new InterruptedException();

                T runnable = a_copy.remove(0);

                if (connectHandle != null)
                    connectHandle.work(runnable);
            }

        }
        throw new InterruptedException();
    }

    /**
     * Wakes a loop sleeping in lockThis.
     */
    public void notifyThis()
    {
        synchronized (this)
        {
            notifyAll();
        }
    }

    /**
     * Wakes the type-101 loop waiting on the queue's monitor; the flag is not read.
     */
    public void notifyThis(int flag)
    {
        synchronized (connectHandle.queue)
        {
            connectHandle.queue.notifyAll();
        }
    }

    public void lockThis() throws InterruptedException
    {
        synchronized (this)
        {
            // Work queued after the caller looked (its wake-up came before this wait) is taken
            // at once instead of waiting for the next one.
            if (connectHandle != null && (connectHandle.type == 2 ? connectHandle.stack.size() > 0 : connectHandle.queue.size() > 0))
                return;
            // -1 means wait until notified. Any other value is passed to wait as milliseconds, so
            // 0 also waits with no limit and a negative value makes wait throw
            // IllegalArgumentException.
            if(connectHandle!=null&&connectHandle.getTimeOutTime()!=-1){
                this.wait(connectHandle.getTimeOutTime());
            }else
                this.wait();
        }
    }


}
