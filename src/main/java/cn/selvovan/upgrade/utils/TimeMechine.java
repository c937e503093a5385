/*
 * Drives a timed, simulated progress bar on a background thread. addANewTimerMissioin interrupts
 * any earlier timer, then starts one Timer for the given TimeMode. The Timer sleeps sleepTime
 * between ticks and reports a percentage to a ProgressListener after each sleep. When all ticks
 * are done it calls onTimeEnd.
 */
package cn.selvovan.upgrade.utils;

import com.google.gson.Gson;
import com.selvovan.base.utils.Log;

import java.util.ArrayList;

public class TimeMechine {

    ArrayList<Timer> timers=new ArrayList<>();
    //每次只能维持一个定时器
    public void addANewTimerMissioin(TimeMode tm, ProgressListener listener){
        Log.w( " lzqFirm", "---------addANewTimerMissioin --------------" + new Gson().toJson(tm));
        // Interrupt the previous timer first so two timers never feed the same progress bar.
        desTory();
        synchronized (timers) {
            timers.add(new Timer(tm));
            Timer timer = timers.get(timers.size() - 1);
            timer.setProgressListener(listener);
            timer.start();
        }
    }
    public void desTory(){
        synchronized (timers) {
            for (int i=0;i<timers.size();i++){
                timers.get(i).interrupt();//打断所有的
            }
            timers.clear();
        }
    }
    public class Timer extends Thread{
        ProgressListener listener;
        TimeMode timeMode;
        public Timer(TimeMode tm){
            this.timeMode=tm;
        }
        public void setProgressListener(ProgressListener listener){
           this.listener=listener;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (isInterrupted())
                    throw new InterruptedException();

                int repeat_times = timeMode.repeat_times;
                long  sleepTime = timeMode.sleepTime;
                boolean hasdl01 = timeMode.hasdl01;
                float p = timeMode.start;
                //已经有进度时 不再是从0-100  而是从 start-100
                for (int i = 0; i < repeat_times; i++) {
                    // Each report comes after its sleep. With repeat_times 10 and sleepTime 1000,
                    // values 0, 10, … 90 arrive over 10 seconds, then onTimeEnd; 100 is never sent
                    // by onProgress.
                    Thread.sleep(sleepTime);
                    // With no listener the timer still sleeps through every tick, then ends
                    // silently.
                    if (listener == null)
                        continue;
                    // In the hasdl01 case progress is rescaled into start..100. With start 40 and
                    // repeat_times 10, tick 5 reports 5/10*60+40 = 70.
                    if (!hasdl01)
                        listener.onProgress((float) i / repeat_times * 100f);
                    else
                        listener.onProgress((float) i / repeat_times * (100f - p) + p);//有dl01时从start开始
                }
                Log.w( " lzqFirm", " TimeMechine 走完一个定时器");
                if (listener != null)
                    listener.onTimeEnd();
            }catch (InterruptedException e){
                // An interrupt during a sleep ends the timer here without onTimeEnd.
                Log.w( " lzqFirm", "TimeMechine 定时器被销毁了");
            }
        }
    }
    public static class TimeMode{
        long sleepTime=1000;
        /**
         * With 0 the loop never runs, so onTimeEnd fires at once and no division by zero happens.
         */
        int repeat_times=0;
        boolean hasdl01=false;
        float start=0f;
        public TimeMode(int repeat_times){
            this.repeat_times=repeat_times;
        }
        public TimeMode(long sleepTime,int repeat_times,boolean hasdl01,float start){
            this.sleepTime=sleepTime;
            this.repeat_times=repeat_times;
            this.hasdl01=hasdl01;
            this.start=start;
        }
    }

    public static abstract class ProgressListener{
        /**
         * Holds the last reported value only if a subclass still calls super.onProgress.
         */
        float fakeP;//之前计算出来的假进度
        public ProgressListener(){
        }
        public void onProgress(float p){
            fakeP=p;
        }
        public float getFakeP(){
            return fakeP;
        }
        public void onTimeEnd(){}
    }

}
