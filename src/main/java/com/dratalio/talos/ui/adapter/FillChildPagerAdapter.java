/*
 * Pages an endless run of FillChildFragment instances and forwards task-turn data and selection
 * calls to whichever one the ViewPager last made primary. Every position gets a fresh fragment.
 * Until a page becomes primary, the getters return null or -1 and the setters do nothing.
 */
package com.dratalio.talos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dratalio.talos.ui.fragment.FillChildFragment;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;

import java.util.List;

public class FillChildPagerAdapter extends FragmentPagerAdapter {
    private FillChildFragment currentFragment;

    public FillChildPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem( int position) {
        return new FillChildFragment();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the pager effectively unbounded; positions carry no data of
        // their own.
        return Integer.MAX_VALUE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires every page object to be a FillChildFragment, which getItem provides.
        currentFragment = (FillChildFragment) object;
    }

    public void setTaskTurns(List<MarkingTaskTurnEntity> data) {
        // Null data is ignored rather than clearing the current fragment.
        if (null == this.getCurrentFragment() || null == data) {
            return;
        }
        this.getCurrentFragment().setData(data);
    }

    public FillChildFragment getCurrentFragment() {
        return currentFragment;
    }

    public MarkingTaskTurnEntity getCurrentTaskTurn() {
        if(null==getCurrentFragment()){
            return null;
        }
        return getCurrentFragment().getSelectedEntity();
    }

    public int getCurrentIndex() {
        if(null==getCurrentFragment()){
            return -1;
        }
        return getCurrentFragment().getSelectedIndex();
    }

    public void setCurrentIndex(int index) {
        if(null==getCurrentFragment()){
            return ;
        }
        getCurrentFragment().scrollToPosition(index);
    }
}
