package com.selvovan.base.nationmap.interfaces;

import android.os.RemoteException;

/**
 * 抽象面
 */

public interface INationPolygon {

    // 在这里只需要一种方法就是删除
    void remove() throws RemoteException;

}
