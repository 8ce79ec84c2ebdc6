/*
 * Supplies the to-do and completed tabs, with fragments fixed at positions 0 and 1 and titles read
 * from a string array when the adapter is created. getCompletedFragment gives callers direct
 * access to the page at position 1.
 */
package com.dratalio.talos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratalio.talos.R;
import com.dratalio.talos.ui.fragment.CompletedFragment;
import com.dratalio.talos.ui.fragment.TodoFragment;
import com.alnevel.library.bridge.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkingTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The tab count comes from this array's length, so it must not exceed the two fragments, or
     * getItem throws IndexOutOfBoundsException.
     */
    private String[] titles = ToastUtil.getStringArray(R.array.marking_tab_layout_title_array);
    private List<Fragment> fragments = new ArrayList<>();

    public MarkingTabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(TodoFragment.newInstance());
        fragments.add(CompletedFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        if (ToastUtil.isEmpty(fragments)) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * @return 已完成页的Fragment，列表为空时返回{@code null}。
     */
    public CompletedFragment getCompletedFragment() {
        if (fragments.isEmpty()) {
            return null;
        }
        // Position 1 always holds the CompletedFragment added in the constructor, so this cast
        // holds.
        return (CompletedFragment) fragments.get(1);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE，每次都重新创建页面
        return -2;
    }
}
