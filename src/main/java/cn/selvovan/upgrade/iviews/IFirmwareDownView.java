/*
 * Firmware download view callbacks: progress, success, failure code, and retrying a numbered file
 * part from a URL.
 */
package cn.selvovan.upgrade.iviews;

import com.selvovan.base.base.BaseView;

public interface IFirmwareDownView extends BaseView{
    //更新下载进度
    void updateDownProgress(float progress);
    //下载成功
    void downSuccess();
    //下载失败
    void downFailed(int code);
    //重新下载
    void retry(int filePartNum, String url);
}
