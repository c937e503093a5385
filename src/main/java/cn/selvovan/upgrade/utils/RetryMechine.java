/*
 * Watches for a device to reconnect after a failed upgrade step, on a background thread, and
 * reports the outcome through a listener. addANewRetry first interrupts any running watch, then
 * bumps a counter kept across calls. Once that counter reaches 4 it reports final failure at once;
 * otherwise it starts one RetryThread. The thread copies the Upgrade target and picks a check from
 * deviceType and remoteID. It polls that check every 5 seconds, up to 12 times, then calls
 * reTryAp03, reTryRemote or reTryFailed.
 */
package cn.selvovan.upgrade.utils;

import android.text.TextUtils;

import cn.selvovan.upgrade.manager.NewFirmWareManager;

import com.selvovan.base.utils.Log;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;

import java.util.ArrayList;

/**
 * 升级过程重试机制  失败后自动重试 最多3次
 * ap03/遥控器重试 链接是否成功
 */
public class RetryMechine {
    /**
     * Started watch threads; destory interrupts and empties it, so at most one is meant to be live
     * after each addANewRetry.
     */
    ArrayList<RetryThread> upgrades=new ArrayList<>();
    int count=0;
    public void addANewRetry(Upgrade upgrade,ReTryListener listener){
        destory();//打开一个新的重试页面  上一个结束
        // The counter goes up before the check, so calls 1 to 3 start a watch and the 4th and
        // later go straight to reTryFailed without polling.
        count++;
        if (count>=4)
            listener.reTryFailed();//重试了3次都失败了
        else {
            RetryThread t=new RetryThread(upgrade,listener);
            upgrades.add(t);
            upgrades.get(upgrades.size()-1).start();
        }
    }
    /**
     * A thread interrupted while sleeping throws InterruptedException, which run catches, so a
     * watch cancelled this way ends with no listener callback.
     */
    public void destory(){
        synchronized (upgrades) {
            for (int i=0;i<upgrades.size();i++){
                upgrades.get(i).interrupt();//打断所有的
            }
            upgrades.clear();
        }
    }
    /**
     * deviceType 0 selects the AP03 check. deviceType -1 with remoteID 0 or 1 selects one of the
     * two remote checks. Any other pair, including the no-arg defaults -1/-1, logs a wrong-device
     * message and then reports failure.
     */
    public static class Upgrade{
        int deviceType=-1;
        int remoteID=-1;
        public Upgrade(){}
        public Upgrade(int deviceType,int remoteID){
            this.deviceType=deviceType;
            this.remoteID=remoteID;
        }
        public Upgrade(Upgrade u){
            deviceType=u.deviceType;
            remoteID=u.remoteID;
        }
    }
    /**
     * Callbacks are no-ops by default, so a subclass overrides only the outcomes it cares about.
     */
    public abstract static class ReTryListener{
        public void reTryAp03(){}
        public void reTryRemote(){}
        public void reTryFailed(){}
    }
    class RetryThread extends Thread{
        Upgrade upgrade;
        ReTryListener listener;
        RetryThread(Upgrade upgrade,ReTryListener listener){
           // Copies both fields, so the running watch keeps the target it was started with.
           this.upgrade=new Upgrade(upgrade);
            this.listener=listener;
        }
        @Override
        public void run() {
            super.run();
            try {
                // An interrupt that lands before run begins skips polling and every callback.
                if (isInterrupted())
                    throw new InterruptedException();

                boolean reconnected=false;
                if (upgrade.deviceType==0){
                    // 12 polls of 5 seconds give about 60 seconds. With a null listener this
                    // branch never counts as success and keeps polling to the end.
                    for (int i=0;i<12;i++){
                        Thread.sleep(5000);//等待5秒
                        Log.w("lzqFirm",  " retry ap03:"+i);
                        if (GCSConnectionManager.get().isAp03Connected()&&listener!=null){
                            listener.reTryAp03();
                            reconnected=true;
                            break;
                        }
                    }
                }else if (upgrade.deviceType==-1&&upgrade.remoteID==0){
                    for (int i=0;i<12;i++){
                        Log.w("lzqFirm",  " retry mcu:"+i);
                        Thread.sleep(5000);//等待5秒
                        // Success here is bootloader mode, or connect state 9 together with a
                        // non-empty MCU version string.
                        if (NewFirmWareManager.get().isBootloader()|| (ConnectRemoteSDK.get().getConnectState()==9&& !TextUtils.isEmpty(NewFirmWareManager.FirmWareStc.getDev_MCUVERSION()))){
                            //遥控器链接成功  以版本号作为判断依据
                            if (listener!=null) {
                                reconnected=true;
                                listener.reTryRemote();
                            }
                            break;
                        }
                    }
                }else if (upgrade.deviceType==-1&&upgrade.remoteID==1){
                    for (int i=0;i<12;i++){
                        Log.w("lzqFirm",  " retry dl01:"+i);
                        Thread.sleep(5000);//等待5秒
                        if (Dl01ConnectSDK.get().getGroundStatus()==100&& !TextUtils.isEmpty(NewFirmWareManager.FirmWareStc.getDev_DL01VERSION())) {
                            if (listener!=null) {
                                reconnected=true;
                                listener.reTryRemote();
                            }
                            break;
                        }
                    }
                }else {
                    Log.w("lzqFirm",  " retry === wrong device");
                    //here are wrong!
                }


                // Reached after all 12 polls fail, or straight from the wrong-device branch.
                if (!reconnected){//真的失败了  重试都不行
                    if (listener!=null) {
                        Log.w("lzqFirm",  " retry === not Success");
                        listener.reTryFailed();
                    }else
                        Log.w("lzqFirm",  " retry === 肯定是异常逻辑 走到了 这里");
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
