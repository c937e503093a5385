/*
 * Process-wide fan-out of deletion results: listeners are kept in registration order, and each
 * notify method calls the matching ShipCameraListener method on all of them.
 */
package com.selvovan.gcs.utils.ship;

import java.util.ArrayList;

/**
 * 将相机文件删除的结果分发给已注册的监听者
 *
 */
public class ShipCameraWatcher implements IShipCameraWatcher {
    private static ShipCameraWatcher watcher;
    /**
     * Duplicates are allowed, so registering a listener twice makes it receive each event twice;
     * remove drops one occurrence.
     */
    private ArrayList<ShipCameraListener> listeners =new ArrayList<>();


    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static ShipCameraWatcher getInstance() {
        if(watcher ==null){
            watcher =new ShipCameraWatcher();
        }
        return watcher;
    }

    @Override
    public void registerShipCameraListener(ShipCameraListener listener) {
        listeners.add(listener);
    }
    @Override
    public void UnRegisterShipCameraListener(ShipCameraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyDeleteSingle(String rlt) {
        if (listeners.size()>0)
        for (ShipCameraListener listener:listeners){
            listener.deleteSingleFile(rlt);
        }
    }
    @Override
    public void notifyDeleteMulti(String rlt) {
        if (listeners.size()>0)
        for (ShipCameraListener listener:listeners){
            listener.deleteMultiFile(rlt);
        }
    }
    @Override
    public void notifyDeleteAll() {
        if (listeners.size()>0)
        for (ShipCameraListener listener:listeners){
            listener.deleteAll();
        }
    }

    @Override
    public void notifyDeleteFail() {
        if (listeners.size()>0)
        for (ShipCameraListener listener:listeners){
            listener.deleteFail();
        }
    }

}
