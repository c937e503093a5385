/*
 * Shows the remote pairing help layout and sets no views, listeners or data of its own.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.os.Bundle;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseActivity;

public class RemotePairHelpActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_remote_pair_help;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
