package com.selvovan.gcs.ui.interfaces;

/**
 * A single no-argument callback that covers both steps.
 */
public interface ShowPupListener {
    /**
     * 功能：有新的更新后主动弹框 和 更新列表内部数据
     */
    void showAndUpdata();
}
