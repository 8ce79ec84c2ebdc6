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
 * Hosts the marking tab pager; page-change callbacks are registered but do nothing here.
 */
public class MarkingFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ObjectDataView {
    @BindView(R.id.tab_layout)
    TouchTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPaper;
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
    protected IPresenter newPresenter() {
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
        viewPaper.setOffscreenPageLimit(adapter.getCount());
        viewPaper.setAdapter(adapter);
        viewPaper.a(this);
        // Runs after setAdapter so the tab layout can build one tab per adapter page.
        tabLayout.setupWithViewPager(viewPaper);
        // The mechanism button starts hidden; its click handler is still attached, so making it
        // visible is all that is needed to use it.
        ivAllMechanism.setVisibility(View.GONE);
        ivAllMechanism.setOnClickListener(view -> {
            // The popup comes from the adapter captured above, so it always belongs to this
            // pager's adapter, and it is anchored to the tab strip.
            adapter.getMechanismPopup().show(tabLayout);
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {

    }

    @Override
    public void b_(int state) {

    }
}
