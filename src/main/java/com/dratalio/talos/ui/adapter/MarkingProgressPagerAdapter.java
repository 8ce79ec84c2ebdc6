package com.dratalio.talos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratalio.talos.R;
import com.dratalio.talos.ui.fragment.ArbitrationProgressFragment;
import com.dratalio.talos.ui.fragment.MarkingProgressFragment;
import com.dratalio.talos.ui.fragment.ProblemProgressFragment;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.TodoEntity;

import java.util.ArrayList;
import java.util.List;

public class MarkingProgressPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MarkingProgressPagerAdapter(FragmentManager fm, TodoEntity data) {
        super(fm);
        // Titles are picked by fixed index, so the array needs at least three entries. For
        // example, with only arbitration and problem enabled there are two tabs, titled
        // tabNames[1] and tabNames[2].
        String[] tabNames = ToastUtil.getStringArray(R.array.marking_task_tab_layout_title_array);
        if (data.isShowMarkingNum()) {
            fragments.add(MarkingProgressFragment.newInstance(data.getExamId(), data.getSubjectId(), data.isShowMarkingBtn()));
            titles.add(tabNames[0]);
        }
        if (data.isShowArbitrateNum()) {
            fragments.add(ArbitrationProgressFragment.newInstance(data.getExamId(), data.getSubjectId(), data.isShowArbitrateBtn()));
            titles.add(tabNames[1]);
        }
        if (data.isShowProblemNum()) {
            fragments.add(ProblemProgressFragment.newInstance(data.getExamId(), data.getSubjectId(), data.isShowProblemBtn()));
            titles.add(tabNames[2]);
        }
    }

    @Override
    public Fragment getItem( int position) {
        // With all three flags off, getCount is 0 and the pager requests no items.
        if (fragments.isEmpty()) {
            return null;
        }

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Titles and fragments always have the same size, so counting titles counts tabs.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE，每次都重新创建页面
        return -2;
    }
}
