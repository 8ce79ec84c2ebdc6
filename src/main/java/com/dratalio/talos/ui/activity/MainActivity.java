/*
 * Fills a view pager with MainPagerAdapter pages, ties a tab layout to it and then labels the tabs
 * from a string array.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.MainPresenterImpl;
import com.dratalio.talos.mvp.view.ObjectResultView;
import com.dratalio.talos.ui.adapter.MainPagerAdapter;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;

/**
 * Main screen (route /app/main): the marking tab and the user tab.
 */
public class MainActivity extends BaseActivity implements ObjectResultView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected IPresenter createPresenter() {
        return new MainPresenterImpl(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewPager viewPager = findViewById(R.id.vp_main);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tl_main);
        // Linking rebuilds the tabs from the adapter, so the titles below must be set after this
        // call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.main_tab_title_array);
        // Title i goes to tab i, so the array order must match the adapter's page order, and the
        // array needs no more entries than there are tabs.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }
}
