/*
 * Generic result callback with success, failure and timeout hooks, plus matching negative
 * constants.
 */
package cn.selvovan.upgrade.manager;

public interface CommonCallBack {
    int failed = -1;
    int success = -2;
    int timeOut = -3;
    void success(Object... object);
    void failed();
    void timeout();

}
