/*
 * Sets up the launcher screen: a ViewPager whose adapter, and so its set of pages, is picked once
 * in onCreate from the home_sections setting. A changed setting takes effect only when the
 * activity is created again.
 */
package com.dalralor.tvcostarica.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.adapters.AdapterNavigation;
import com.dalralor.tvcostarica.database.prefs.SharedPref;

/**
 * The launcher: the bottom-navigation pager, with the home sections page when that setting is on.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // SharedPref reads "on" when nothing is stored, so a fresh install gets the home sections
        // adapter.
        if (new SharedPref(this).getHomeSections()) {
            viewPager.setAdapter(new AdapterNavigation.BottomNavigationAdapterChannel(getSupportFragmentManager()));
        } else {
            viewPager.setAdapter(new AdapterNavigation.BottomNavigationAdapterSimpleChannel(getSupportFragmentManager()));
        }
    }
}
