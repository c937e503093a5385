/*
 * Hosts the user screen by inflating the activity layout and placing a new UserFragment in its
 * container.
 */
package com.selvovan.user;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.user.ui.fragment.UserFragment;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_main);

        // Runs on every onCreate, recreation included, so each pass replaces the container's
        // content with a fresh fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_main_container,UserFragment.newInstance()).commit();
    }
}
