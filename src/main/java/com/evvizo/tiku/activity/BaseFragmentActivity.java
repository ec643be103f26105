/*
 * Activity shell that inflates a layout with one fragment container and asks the subclass for its
 * fragment at most once per fresh start.
 */
package com.evvizo.tiku.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evvizo.tiku.R;

/**
 * Hosts the one fragment that createFragment builds. A recreated activity keeps the fragment that
 * the framework restored.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the framework has already put the old fragment back, and adding another
        // here would stack two fragments in one container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    /**
     * Looks the container up on every call, so after recreation it returns the restored fragment.
     * It may be null before the add transaction has run.
     */
    protected Fragment getFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
