/*
 * Starts the app's single screen by inflating the activity layout and placing a new
 * ServiceFragment into the service_container view, which hosts the rest of the user interface.
 */
package com.selvovan.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.service.ui.fragment.ServiceFragment;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_activity_main);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ServiceFragment mServiceFragment = ServiceFragment.newInstance();
        // replace swaps out whatever fragment the container already holds, so only this new
        // instance remains there.
        transaction.replace(R.id.service_container, mServiceFragment).commit();

    }
}
