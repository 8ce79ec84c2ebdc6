/*
 * Supplies the two fixed main pages, the marking page at position 0 and the user page at position
 * 1, both created once in the constructor.
 */
package com.dratalio.talos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratalio.talos.ui.fragment.MarkingFragment;
import com.dratalio.talos.ui.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>(2);

    public MainPagerAdapter( FragmentManager fm) {
        super(fm);
        this.fragments.add(MarkingFragment.newInstance());
        this.fragments.add(UserFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, so repeated calls for a position never
        // create a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
