/*
 * Drops a click that follows the previous one too closely; accepted clicks go to oneClick.
 */
package com.selvovan.gcs.view.ship.oneclick;

import android.view.View;

public abstract class AbstractOneClickListener implements View.OnClickListener {

    private static final int T = 300;//300毫秒为有效点击间隔
    private long time = 0;

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - time > T) {
            time = nowTime;
            oneClick(v);
        } else {
            // Ignored clicks also reset the timer, so tapping every 200 ms passes only the first
            // tap.
            time = nowTime;
        }
    }

    public abstract void oneClick(View v);

}
