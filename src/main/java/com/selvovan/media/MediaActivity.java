/*
 * Shows the media screen: it inflates media_activity, asks for WRITE_EXTERNAL_STORAGE with request
 * code 100, and fills media_main_container with MediaHomeFragment.
 */
package com.selvovan.media;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.selvovan.media.ui.fragment.MediaHomeFragment;

public class MediaActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity);
        // The request is asynchronous, so the fragment below is installed before the user answers.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        // replace runs on every onCreate, including recreation, swapping out any fragment the
        // system restored in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.media_main_container, MediaHomeFragment.newInstance()).commit();


        findViewById(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }


}
