/*
 * Computes the depth scale nowRule, clamped to 5..50, for a sonar depth display and drives the UI
 * through one OnUiAboutDeepChangeListener. Each reading goes to computeTheDeepAfterTheMath, which
 * reports the depth, sets the scale on the first nonzero reading, and afterwards rescales only in
 * auto mode when the depth leaves 20% to 85% of the scale. A scale change computes toy = baseRule
 * / nowRule and passes it to the listener as an animation target. The singleton keeps its state
 * between readings until gc resets part of it, and it has no synchronization.
 */
package com.selvovan.gcs.manager;

import com.selvovan.gcs.utils.SonarStateHelper;

public class DeepManager {

    float nowRule = 0; // 现在刻度尺的大小
    float baseRule = 50; // 最大刻度尺

    float HeightMax = 0;//这里存非水下的最大值
    float HeightNow = 0;// 这里存 现在 的水深

    float LastHeight= 0;

    float nowy = 1;
    float toy = 1; // 底部动画的大小
    boolean initFlag = true;

    /**
     * Read once when the singleton is built, so later changes to SonarStateHelper.isGong do not
     * reach this field.
     */
    boolean nowRuleType = SonarStateHelper.isGong;

    private static DeepManager manager;

    private DeepManager(){

    }

    /**
     * Lazy creation without locking.
     */
    public static DeepManager getInstance(){
        if(manager==null) {
            manager = new DeepManager();
        }
        return manager;
    }


    public void computeTheDeepAfterTheMath(float Max ,float Now){
        HeightMax = Max;
        HeightNow = Now;
        if(listener!=null){
            listener.setNowDeep(HeightNow);
            listener.mapSetSonarCurrDeep(HeightNow);
        }
        // While initFlag is set, a zero depth sets the scale to 20 and leaves the flag set, so the
        // next reading goes through this branch again.
        if(initFlag){
            //        刚刚初始化；
            if(HeightNow==0){
                initWhileNoBottom();
            }else{
                initTheRelations();
                initFlag = false;
            }
        }else{
            //本来不是初始化状态
            if(SonarStateHelper.Auto){
               // An unchanged reading skips rescaling.
               if(LastHeight!=HeightNow){
                   mathTheAuto();
               }
            }else{
                // In manual mode every reading after init calls turnToLockMode on the listener.
                if(listener!=null){
                    listener.turnToLockMode();
                }
            }
        }
        // Stored after every branch so the next call can tell whether the depth changed.
        LastHeight = HeightNow;

    }

    private void initWhileNoBottom() {
        changeTheRuleLockDeep(20);
        computeToy();
        startAnimation(500);
    }

    private void initTheRelations() {
        changeTheRule();
        if(nowRule<5){
            mathManualMode(5);
        }else{
            computeToy();
            startAnimation(500);
        }
    }




    /**
     * 锁定深度尺的大小
     * @param newNowRule 新的刻度尺大小
     */
    void changeTheRuleLockDeep(float newNowRule){
        nowRule = newNowRule;
        if(SonarStateHelper.Auto&&listener!=null){
            listener.fishViewsetLockDeepNum(0, nowRule);
        }
    }

    private void mathTheAuto(){
         // Below 20% of the scale. Example: nowRule 20 and HeightNow 3 give 0.15; with HeightMax
         // 10 the new scale is 10.7 and toy becomes 50 / 10.7, about 4.67.
         if(HeightNow/nowRule<0.2f){
             //手机低了 要算 新的  nowrule
             if(HeightMax*1.07f > 5){
                 changeTheRule();
                 computeToy();
                 startAnimation(500);
             }else{
                 changeTheRuleLockDeep(5);
                 // The scale is pinned at 5, so toy is 50 / 5 = 10.
                 toy = baseRule/ 5f;
                 startAnimation(500);
             }
         }else if(HeightNow/nowRule>0.85f){
             if(HeightMax*1.07f < 50){
                 changeTheRule();
                 computeToy();
                 startAnimation(500);
             }else{
                 changeTheRuleLockDeep(50);
                 // nowRule was just set to 50, so toy is 1.
                 toy = nowRule/ 50;
                 startAnimation(500);
             }
         }


    }

    /**
     *  直接变深度尺
     */
    public void changeTheRule(){
        //这里还要计算一次
        nowRule = HeightMax*1.07f;
        // The 7% margin over the maximum depth is clamped; for example HeightMax 60 gives 64.2,
        // which is cut to 50, and HeightMax 2 gives 2.14, which is raised to 5.
        if(nowRule<5)nowRule = 5;
        if(nowRule>50) nowRule=50;

        // The listener hears the new scale only in auto mode, and Ny is always 0 on this path.
        if(SonarStateHelper.Auto&&listener!=null){
            listener.fishViewsetLockDeepNum(0, nowRule);
        }

    }

    /**
     * Takes the scale as given, without clamping, and notifies the listener in both auto and
     * manual mode.
     */
    public void changeTheRule(float Ny,float nowRuleAfter){

        nowRule = nowRuleAfter;
        if(listener!=null)
        listener.fishViewsetLockDeepNum(Ny,nowRule);



    }

    public void computeToy(){
        // toy grows as the scale shrinks: nowRule 5 gives 10 and nowRule 50 gives 1.
        toy =baseRule/ nowRule;
    }

    public void turnToManualMode(){
        if(listener!=null){
            listener.turnToManualMode();
        }
    }
    public void startAnimation(int time){
        // A duration of 0 falls back to 500 ms; a toy of 0 or less skips the animation but is
        // still stored in nowy.
        if(time==0) time = 500;

        if(toy>0){
            if(listener!=null)
            listener.startAnimation(toy, time);
        }

        nowy = toy;
    }

    /**
     * 手动模式的布局
     * @param bottom
     */
    private void mathManualMode(float bottom){
        changeTheRuleLockDeep(bottom);
        toy = baseRule/nowRule;//top之后的小尺寸
        if(listener!=null)
            listener.startAnimation(toy, 500);
    }
    public float getToy(){
        return toy;
    }
    public interface OnUiAboutDeepChangeListener{
        void turnToManualMode();
        void setNowDeep(float now);
        void startAnimation(float toy,int duration);

        void fishViewsetLockDeepNum( float Ny,float nowRule);

        void mapSetSonarCurrDeep(float currDeep);
        void turnToLockMode();
        void errorDeep();
    }
    /**
     * Holds a single listener, and setting a new one replaces the old.
     */
    public OnUiAboutDeepChangeListener listener;
    public void setOnUIAboutDeepChangeLisetner(OnUiAboutDeepChangeListener listener_){
        listener = listener_;

    }




    public float getNowRule(){
        return nowRule;
    }

    public void errorDeep(){
        if(listener!=null){
            listener.errorDeep();
        }
    }
    /**
     * Resets readings and scale but not initFlag, nowRuleType or the listener, so readings after
     * gc do not go through the init branch again.
     */
    public void gc(){
        toy = 1;
        nowRule = 0 ;
        HeightMax =0;
        HeightNow = 0;
        LastHeight= 0;
    }
}
