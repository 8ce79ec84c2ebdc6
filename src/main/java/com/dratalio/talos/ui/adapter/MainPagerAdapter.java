package com.dratalio.talos.ui.adapter;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;

import com.dratalio.talos.ui.fragment.MarkingFragment;
import com.dratalio.talos.ui.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two fixed pages created once: marking at position 0, user at position 1.
 */
public class MainPagerAdapter extends p {
    private List<g> fragments = new ArrayList<>(2);

    public MainPagerAdapter( l fm) {
        super(fm);
        this.fragments.add(MarkingFragment.newInstance());
        this.fragments.add(UserFragment.newInstance());
    }

    @Override
    public g a(int position) {
        // Positions outside 0 or 1 throw, so the count must stay tied to this list.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
