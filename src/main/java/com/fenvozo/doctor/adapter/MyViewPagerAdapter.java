/*
 * Pages the given fragments as MyPagerAdapter does but passes no titles, so page titles must not
 * be asked for.
 */
package com.fenvozo.doctor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments without titles.
 */
public class MyViewPagerAdapter extends MyPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
