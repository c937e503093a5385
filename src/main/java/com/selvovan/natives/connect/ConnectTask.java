/*
 * Background worker thread that drains asks from a ConnectTool and passes each status code to the
 * tool's work method, after sleeping that ask's delay. It reads the tool's type once at start to
 * choose first-in-first-out queue handling or stack handling, where firstAlawys keeps only the
 * newest ask. Between batches it waits on its own monitor until notifyThis wakes it. An interrupt
 * ends the loop and calls the tool's free.
 */
package com.selvovan.natives.connect;

import android.util.Log;

import java.util.LinkedList;
import java.util.Stack;

public class ConnectTask extends Thread {

    public ConnectTask() {

    }

    public ConnectTask(String name) {
        super(name);
    }

    ConnectTool connectTool = null;

    public void setConnectTool(ConnectTool connectTool) {
        this.connectTool = connectTool;
    }

    boolean isfirstAlways = false;

    @Override
    public void run() {
        super.run();
        try {
            if (isInterrupted()) {
                throw new InterruptedException();
            }
            // type为1时按队列处理，否则按栈处理
            if (connectTool != null && connectTool.type == 1) {
                work_queue();
            } else {
                Log.w("lzqStack", "打开栈线程");
                work_stack();
            }

        } catch (InterruptedException e) {
            // Reached when work_stack, or the check before it, throws; work_queue catches its own
            // interrupt and calls free itself.
            connectTool.free();
        }
    }

    public void work_queue() {
        try {
            if (isInterrupted()) {
                throw new InterruptedException();
            }
            while (!isInterrupted()) {
                LinkedList<Ask> queue = null;

                // The batch is copied out and the shared queue emptied under its lock, so
                // producers wait only for the copy, not while asks run.
                synchronized (connectTool.queue) {
                    if (connectTool.queue.size() > 0) {
                        queue = (LinkedList<Ask>) connectTool.queue.clone();
                        connectTool.isClear.set(true); // 数据已经提取出来，可以插入新数据了
                        connectTool.queue.clear();
                    }
                }

                while (queue != null && queue.size() > 0) {
                    if (isInterrupted()) {
                        throw new InterruptedException();
                    }
                    Ask ask = queue.remove(0);
                    // Each ask's delay is slept before its work, in the order asks were added, and
                    // none are dropped in queue mode.
                    Thread.sleep(ask.time);
                    int questNum = ask.questNum;
                    if (connectTool != null) {
                        connectTool.work(questNum);
                    }
                }

                // 如果没有新的数据加入队列。并且没有中断线程，就可以锁住线程。直到有新的数据加入或清除队列，再继续下一次轮询
                if (connectTool.isClear.get() || connectTool.queue.size() == 0) {
                    lockThis();
                }
            }
            throw new InterruptedException();

        } catch (InterruptedException e) {
            connectTool.free();
            return;
        }
    }

    public void work_stack() throws InterruptedException{


            while (!isInterrupted()) {
                Stack<Ask> stack = null;

                if (connectTool == null) {
                    return;
                }

                synchronized (connectTool.stack) {
                    // 判断栈是否为空，如果不为空，就复制一份
                    if (connectTool.stack.size() > 0) {
                        stack = (Stack<Ask>) connectTool.stack.clone();
                        connectTool.isClear.set(true); // 数据已经提取出来，可以插入新数据了
                        connectTool.stack.clear();
                    }
                }
                // 判断栈是否为空
                while (stack != null && stack.size() > 0) {
                    if (isInterrupted()) {
                        throw new InterruptedException();
                    }
                    // pop takes the most recently pushed ask. With firstAlawys, if IDEAL,
                    // CHAIN_TIMEOUT and CHAIN_CONNECTED are waiting, only CHAIN_CONNECTED runs.
                    Ask ask = stack.pop();
                    // The tool is checked through a local copy, and a null tool, as set by free,
                    // ends the method without an exception.
                    ConnectTool tool = connectTool;
                    if (tool == null) {
                        return;
                    }
                    // 只执行最新的一条任务，其余丢弃
                    if (tool.firstAlawys && stack.size() > 0) {
                        stack.clear();
                    }
                    Thread.sleep(ask.time);
                    if (connectTool != null) {
                        connectTool.work(ask.questNum);
                    }
                }
                // 如果没有新的数据加入栈。并且没有中断线程，就可以锁住线程。直到有新的数据加入或清除栈，再继续下一次轮询
                ConnectTool current = connectTool;
                if (current == null) {
                    return;
                }
                // isClear is true when the last batch was taken and nothing has been added since.
                if (current.isClear.get() || current.stack.size() == 0) {
                    lockThis();
                }
            }
        throw new InterruptedException();
    }

    /**
     * Reached through notifyTheMaster after each postStatus.
     */
    public void notifyThis() {
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Waits with no timeout, so only notifyThis or an interrupt ends the wait.
     */
    public void lockThis() throws InterruptedException {
        synchronized (this) {
            // An ask added after the caller looked (its wake-up came before this wait) is taken at
            // once instead of waiting for the next one.
            if (connectTool != null && (connectTool.type == 1 ? connectTool.queue : connectTool.stack).size() > 0) {
                return;
            }
            wait();
        }
    }
}
