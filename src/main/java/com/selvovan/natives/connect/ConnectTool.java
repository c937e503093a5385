/*
 * Holds the pending asks that posting code shares with a ConnectTask worker, in a queue or a stack
 * chosen by type, each guarded by its own lock; subclasses supply the action for each status code
 * and the worker control.
 */
package com.selvovan.natives.connect;

import java.util.LinkedList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectTool {
    public abstract void work(int questNum);

    public abstract void free();

    public abstract void notifyTheMaster();

    public abstract void stopTheMasterInmedratily();

    /**
     * Set false by each add and true when the worker takes a batch.
     */
    AtomicBoolean isClear = new AtomicBoolean(true);
    // 1：队列模式，其他：栈模式
    public int type = 1;
    LinkedList<Ask> queue = new LinkedList<Ask>();
    Stack<Ask> stack = new Stack<Ask>();

    public boolean firstAlawys = false; // 为TRUE时，栈中只执行最新的一条任务，其余丢弃

    public void addQueue(Ask ask) {
        synchronized (queue) {
            isClear.set(false);
            queue.add(ask);
        }
    }

    public void addStack(Ask ask) {
        synchronized (stack) {
            isClear.set(false);
            stack.add(ask);
        }
    }

    public void clearBuffer() {
        synchronized (queue) {
            queue.clear();
        }

        synchronized (stack) {
            stack.clear();
        }

    }

}
