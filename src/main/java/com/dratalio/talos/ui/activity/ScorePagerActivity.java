/*
 * Binds a ScorePagerAdapter to the inherited viewPager and passes the pager's scroll-orientation
 * callbacks on to it. The adapter is built in onCreate before the base setup runs, attached in
 * initView, and exposed through two getters. Page-change callbacks are registered but do nothing.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dratalio.talos.entity.BaseScoreEntity;
import com.dratalio.talos.mvp.presenter.ScorePresenter;
import com.dratalio.talos.ui.adapter.ScorePagerAdapter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.widget.custom.CustomViewPager;

public abstract class ScorePagerActivity extends ScoreGuideActivity<ScorePresenter, BaseScoreEntity>
        implements ViewPager.OnPageChangeListener, CustomViewPager.OnScrollOrientationListener {
    protected ScorePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the adapter is already non-null for any setup the base
        // onCreate runs, including initView here, which hands it to viewPager.
        pagerAdapter = new ScorePagerAdapter(getSupportFragmentManager());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnScrollOrientationListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPagerShow() {
        // Returns early when setPagerAdapter has cleared the adapter.
        if (ToastUtil.isEmpty(pagerAdapter)) return;
        // Showing the pager switches the adapter to the fill hint, and hiding it (onPagerHide)
        // switches to the fill tips.
        pagerAdapter.showFillHint();
    }

    @Override
    public void onPagerHide() {
        if (ToastUtil.isEmpty(pagerAdapter)) return;
        pagerAdapter.showFillTips();
    }

    public ScorePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public void setPagerAdapter(ScorePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * The pager adapter also carries the actions on the shown score page.
     */
    public ScorePagerAdapter getScoreLogic() {
        return pagerAdapter;
    }
}
