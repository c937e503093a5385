/*
 * Process-wide singleton that connects smart-clip flight sub-modes to the aircraft SDK. initDate
 * registers it with Ap03Manager for sub-mode status, float and int parameter results, mode changes
 * and local position. The setters issue mode switches and parameter uploads or downloads, and the
 * replies come back through the callbacks, which turn them into SmartClipsInterface calls. The UI
 * must call setSmartClipsInterface before mode or sub-mode status callbacks arrive, because those
 * two callbacks dereference it without a null check. removeListener removes the five registrations
 * made in initDate.
 */
package com.selvovan.aircraft.smart;

import android.util.Log;

import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03LocalPositionNedListener;
import com.selvovan.sdk.callback.Ap03OnSubModeExecuteStatusListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

public class SmartClipsManager implements Ap03OnSubModeExecuteStatusListener, Ap03SetGetParamResultListener,Ap03CurrentModeListener,Ap03LocalPositionNedListener{
    /**
     * Set from setCurrentMode according to whether the reported sub-mode is one of the five INTEL_
     * names.
     */
    private boolean isClipsMode;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile SmartClipsManager instance;

    private PVSDK_AP03_API powerApiSDK;
    private Ap03Manager ap03Manager;

    /**
     * Indexes accepted by setChildMode. Each one selects a different sub-mode argument under main
     * mode 18.
     */
    public static final int FLIGHTING_SUB_MODE_INTEL_TILT = 0;
    public static final int FLIGHTING_SUB_MODE_INTEL_CIRCLE = 1;
    public static final int FLIGHTING_SUB_MODE_INTEL_SCREW = 2;
    public static final int FLIGHTING_SUB_MODE_INTEL_CLIMB = 3;
    public static final int FLIGHTING_SUB_MODE_INTEL_ELLPTIC = 4;

    private  int TYPE_INTERFACE_DISTANCE = 1;
    private int TYPE_INTERFACE_DIRECTION = 64 ;

    /**
     * Holds a single receiver. A later setSmartClipsInterface call replaces the earlier one.
     */
    private SmartClipsInterface smartClipsInterface;

    public interface SmartClipsInterface{
        /**
         * 设置倾斜距离
         * @param type
         * @param distance
         */
        public void setTiltDistance(String type,float distance);
        public void setTiltDistanceFailed(String type);


        /**
         * 设置环绕中心
         * @param type
         * @param orientation
         */
        public void getORIParamer(String type, int orientation);
        public void setORIParamerFailed(String type);

        /**
         * 取消智能短片
         */
        public void cancelSubMode();
        public void outLimitCancelSubMode();
        public void getSubModeFailed();
        public void getClipsStatus(String status);
        public void getCurrentMode(String mainMode,String subMode);
        public void getCurrentHight(float hight);

    }

    private SmartClipsManager() {
    }

    public static SmartClipsManager getInstance() {
        if (instance == null) {
            synchronized (SmartClipsManager.class) {
                if (instance == null) {
                    instance = new SmartClipsManager();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any setter, because powerApiSDK and ap03Manager stay null until it does.
     */
    public void initDate(){
        powerApiSDK = PVSDK_AP03_API.getInstance();
        ap03Manager = Ap03Manager.getInstance();
        ap03Manager.addSubModeExecuteStatusListener(this);
        ap03Manager.setUpAndDownFloatParamListener(this);
        ap03Manager.setUpAndDownIntParamListener(this);
        ap03Manager.setCurrentModeListener(this);
        ap03Manager.addLocalPositionNedListener(this);
    }

    /**
     * 切换子模式
     */
    public void setChildMode(int index){
        // For example, index 1 (circle) sends setFlightingMode(18, 12). Any index outside 0..4
        // sends nothing.
        if (index == FLIGHTING_SUB_MODE_INTEL_TILT){
            powerApiSDK.setFlightingMode(18 , 13);
        }else if (index == FLIGHTING_SUB_MODE_INTEL_CIRCLE){
            powerApiSDK.setFlightingMode(18 , 12);
        }else if (index == FLIGHTING_SUB_MODE_INTEL_SCREW){
            powerApiSDK.setFlightingMode(18 , 16);
        }else if (index == FLIGHTING_SUB_MODE_INTEL_CLIMB){
            powerApiSDK.setFlightingMode(18 , 14);
        }else if (index ==FLIGHTING_SUB_MODE_INTEL_ELLPTIC){
            powerApiSDK.setFlightingMode(18 , 15);
        }
    }

    /**
     * 返回普通定点模式，关闭智能短片
     */
    public void setPosctlMode(){
        powerApiSDK.setFlightingMode(2 , 0);
    }

    /**
     * 返回智能短片
     */
    public void setClipsMode(){
        powerApiSDK.setFlightingMode(18 , 0);
    }

    /**
     * 倾斜飞行时设置距离
     * @param distance
     */
    public void setTiltDistance(int distance){
        // The int distance is uploaded as the float parameter "TILT_DIST". The result arrives in
        // onSetGetFloatParamDate.
        powerApiSDK.uploadFloatParameter("TILT_DIST", distance);
    }

    /**
     * 获取距离
     */
    public void getTiltDistance(){
        // The downloaded value also arrives in onSetGetFloatParamDate, matched by the name
        // "TILT_DIST".
        powerApiSDK.downloadParameter("TILT_DIST");
    }

    /**
     * 环绕时设置中心
     * @param centers
     */
    public void setROIParamer(int centers){
        // The result of this int upload is reported through onSetGetIntParamDate under
        // "MPC_CIRCLE_ORI".
        powerApiSDK.uploadIntParameter("MPC_CIRCLE_ORI", centers);
    }

    /**
     * 获取中心
     */
    public void getROIParamer(){
        powerApiSDK.downloadParameter("MPC_CIRCLE_ORI");
    }

    /**
     * 设置最近目标
     */
    public void setVisionTrack(float startX,float startY,float width,float height){
        // Sends the frame together with the fixed trailing arguments 0, -2 and 0.
        ap03Manager.getPowerSDK().setVisionTrackFrame(startX, startY, width, height, 0, -2, 0);
    }

    /**
     * 取消最近目标
     */
    public void setSubModeOneKeyVideoROI(float width,float height,int cancelStatus){
        ap03Manager.getPowerSDK().setSubModeOneKeyVideoROI(width, height, cancelStatus);
    }

    /**
     * 子模式执行状态监听
     * @param success 执行结果
     */
    @Override
    public void getSubModeExecuteStatus(String success,String value) {
        // The status text is matched exactly. "Success" passes value on as the clip status, and
        // any other text is ignored. The interface must already be set.
        if (success .equals( "Success")) {
            smartClipsInterface.getClipsStatus(value);
        }else if(success.equals("Failed")){
            smartClipsInterface.getSubModeFailed();
        }else if (success.equals("Cancel")){
            smartClipsInterface.cancelSubMode();
        }else if (success.equals("Outlimit_cancel")){
            smartClipsInterface.outLimitCancelSubMode();
        }
    }

    public void setSmartClipsInterface(SmartClipsInterface smartClipsInterface) {
        this.smartClipsInterface = smartClipsInterface;
    }

    /**
     * 倾斜飞行距离监听
     * @param inputName type
     * @param inputOPTName result
     * @param value 参数名
     * @param valuef
     */
    @Override
    public void onSetGetFloatParamDate(String inputName, String inputOPTName, String value, float valuef) {
        Log.d("dasfasdafafffa","==type==="+inputName+"====result==="+inputOPTName+"====valuef=="+valuef);
        // Going by the code, value carries the parameter name and inputOPTName the outcome. Only
        // TILT_DIST replies are forwarded.
        if (smartClipsInterface !=null){
            if(value.equals("TILT_DIST")){
                // Any outcome other than "SUCCESS" is reported as a failure.
                if (inputOPTName.equals("SUCCESS")){
                    smartClipsInterface.setTiltDistance(inputName, valuef);
                }else {
                    smartClipsInterface.setTiltDistanceFailed(inputName);
                }
            }
        }
    }

    /**
     * 获取环绕模式环绕中心监听
     * @param inputName
     * @param inputOPTName
     * @param value
     * @param valuef
     */
    @Override
    public void onSetGetIntParamDate(String inputName, String inputOPTName, String value, int valuef) {
        Log.d("dasfasdafafffa","==type==="+inputName+"====result==="+inputOPTName+"====name===="+value+"====valuei=="+valuef);
        if (smartClipsInterface != null){
            // Same routing as the float handler, but for MPC_CIRCLE_ORI with its integer value.
            if(value.equals("MPC_CIRCLE_ORI")){
                if (inputOPTName.equals("SUCCESS")){
                    smartClipsInterface.getORIParamer(inputName, valuef);
                }else {
                    smartClipsInterface.setORIParamerFailed(inputName);
                }
            }
        }
    }

    @Override
    public void ap03LocalPositionInfo(float x, float y, float z, float flag) {
        if (smartClipsInterface != null){
            // Passes the x component as the height. y, z and flag are not used.
            smartClipsInterface.getCurrentHight(x);
        }
    }

    @Override
    public void ap03LocalNedPositionInfo(float x, float y, float z, float vx, float vy, float vz) {

    }

    //获取当前飞行模式
    @Override
    public void setCurrentMode(String mainMode, String subMode) {
        // Forwards before the flag is updated. It throws if no interface has been set.
        smartClipsInterface.getCurrentMode(mainMode,subMode);
        // Any other sub-mode, including an empty one, clears the flag.
        if(subMode.equals("INTEL_TILT") || subMode.equals("INTEL_CIRCLE") || subMode.equals("INTEL_SCREW") || subMode.equals("INTEL_CLIMB") ||subMode.equals("INTEL_ELLPTIC")){
            setClipsMode(true);
        }else {
            setClipsMode(false);
        }
    }
    public boolean isClipsMode() {
        return isClipsMode;
    }

    /**
     * Callers may set the flag directly, but the next mode callback overwrites it.
     */
    public void setClipsMode(boolean clipsMode) {
        isClipsMode = clipsMode;
    }

    @Override
    public void onSetGetLongParamDate(String operation, String status, String param, long value) {

    }
    //删除监听，释放资源
    public void removeListener(){
        // The fields are kept, so initDate can register this manager again later.
        ap03Manager.removeCurrentModeListener(this);
        ap03Manager.removeSubModeExecuteStatusListener(this);
        ap03Manager.removeUpAndDownFloatParamListener(this);
        ap03Manager.removeUpAndDownIntParamListener(this);
        ap03Manager.removeLocalPositionNedListener(this);
    }

}
