package com.dratalio.talos.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.MarkingPresenterImpl;
import com.dratalio.talos.mvp.view.ObjectDataView;
import com.dratalio.talos.ui.adapter.MarkingTabPagerAdapter;
import com.dratalio.talos.widget.touch.TouchTabLayout;
import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.bridge.core.base.IPresenter;

/**
 * Hosts the marking tab pager; the institution filter button shows on the completed tab only.
 */
public class MarkingFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ObjectDataView {
    @BindView(R.id.tab_layout)
    TouchTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_all_mechanism)
    AppCompatImageView ivAllMechanism;

    public static MarkingFragment newInstance() {
        return new MarkingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marking;
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected MarkingPresenterImpl createPresenter() {
        return new MarkingPresenterImpl(this);
    }

    @Override
    protected void initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final MarkingTabPagerAdapter adapter = new MarkingTabPagerAdapter(getChildFragmentManager());
        // Keeping every page offscreen means tab fragments are never destroyed on swipe, so each
        // keeps its loaded list and expanded rows.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Runs after setAdapter so the tab layout can build one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);
        // The mechanism button starts hidden (the first tab is the to-do list); onPageSelected
        // shows it on the completed tab.
        ivAllMechanism.setVisibility(View.GONE);
        ivAllMechanism.setOnClickListener(view -> {
            // The filter popup belongs to the completed page of the adapter captured above, and it
            // is anchored to the tab strip.
            adapter.getCompletedFragment().showFilter(tabLayout);
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ivAllMechanism.setVisibility(1 == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
