/*
 * Runs registered Runnables on one background thread at whole-second intervals. The singleton's
 * constructor starts a Loopper thread whose run() calls the anonymous callback's success(), and
 * that method holds the loop. Each pass sleeps one second, then, under the lock on works, advances
 * every Work's tick count and runs those whose count is a multiple of their delayTime. addAWork
 * and removeWork edit the same list under the same lock, so changes take effect between passes.
 * stopRunning clears the running flag of the current instance and drops the singleton.
 */
package com.selvovan.base.utils;

import com.selvovan.opensource.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

public class LoopingManager {
    private static LoopingManager manager;
    /**
     * Guarded by synchronizing on this list itself; the loop and the add/remove methods all lock
     * it.
     */
    List<Work> works = new ArrayList<>();
    /**
     * Read by the loop thread on each iteration; volatile so the write in stopRunning becomes
     * visible to it.
     */
    volatile boolean running = true;

    private LoopingManager() {
        Loopper loopper = new Loopper();
        // commonCallBack is an instance field initializer, which Java runs before this constructor
        // body, so it is non-null here.
        loopper.setCommonCallBack(commonCallBack);
        loopper.start();
    }

    public static LoopingManager get() {
        // Creating the instance also starts its loop thread, so the first call to get() starts the
        // ticking.
        if (manager == null)
            manager = new LoopingManager();
        return manager;
    }

    /**
     * @param id        任务的id，这个是为了外面可以移除任务
     * @param delayTime 延时的时间
     */
    public void addAWork(String id, Runnable runnable, int delayTime) {
        synchronized (works) {
            boolean isHaveThisId = false;
            // Duplicate ids are ignored: the first Work registered under an id stays, with its
            // runnable and delay.
            for (int i = 0; i < works.size(); i++) {
                Work work = works.get(i);
                if (work.id.equals(id)) {
                    isHaveThisId = true;
                    break;
                }
            }
            if (!isHaveThisId) {
                // delayTime becomes the divisor of the tick check in the loop, so it must be above
                // zero.
                works.add(new Work(runnable, delayTime, id));
            }
        }
    }

    //移除某条任务（通过id）
    public void removeWork(String id) {
        synchronized (works) {
            boolean isHaveThisId = false;
            int index = -1;
            for (int i = 0; i < works.size(); i++) {
                Work work = works.get(i);
                // Only the first match is removed; since addAWork refuses duplicates, there is at
                // most one.
                if (work.id.equals(id)) {
                    isHaveThisId = true;
                    index = i;
                    break;
                }
            }
            if (isHaveThisId) {
                works.remove(index);
            }
        }
    }


    private static class Loopper extends Thread {
        CommonCallBack commonCallBack;

        public void setCommonCallBack(CommonCallBack commonCallBack) {
            this.commonCallBack = commonCallBack;
        }

        @Override
        public void run() {
            // The thread was built without a target Runnable, so super.run() does nothing; the
            // whole loop lives inside success() on this thread.
            super.run();
            if (commonCallBack != null)
                commonCallBack.success();
        }
    }

    CommonCallBack commonCallBack = new CommonCallBack() {
        @Override
        public void success(Object... o) {
            while (running) {
                try {
                    // An interrupt is only printed; the pass below still runs and the loop
                    // continues while running is true.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (works) {
                    for (int i = 0; i < works.size(); i++) {
                        Work work = works.get(i);
                        // time starts at 0 and is raised before the check, so a Work first fires
                        // on its delayTime-th tick: delayTime 3 runs at ticks 3, 6 and 9, about
                        // every three seconds, counted from the first pass after it was added.
                        work.setTime(work.getTime() + 1);
                        if (work.getTime() == 0 || work.getTime() % work.delayTime == 0) {
                            try {
                                // Runnables execute on this thread while the works lock is held,
                                // so a slow one delays every other Work and blocks
                                // addAWork/removeWork callers; a RuntimeException is printed and
                                // the pass goes on.
                                work.runnable.run();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void failed(Object... o) {

        }

        @Override
        public void timeout(Object... o) {

        }
    };


    private static class Work {
        Runnable runnable;
        //延时时间
        long delayTime;
        //计算偏移量
        long time = 0;
        //任务id
        String id;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public Work(Runnable runnable, long delayTime, String id) {
            this.runnable = runnable;
            this.delayTime = delayTime;
            this.id = id;
        }
    }

    public static void stopRunning() {
        // This ends the loop after its current sleep; the next get() starts a new one.
        if (manager != null) {
            manager.running = false;
            manager = null;
        }
    }

}
