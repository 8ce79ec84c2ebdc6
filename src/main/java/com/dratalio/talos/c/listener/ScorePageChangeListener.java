/*
 * Page change listener with empty scroll defaults, so implementers need only provide
 * onPageSelected.
 */
package com.dratalio.talos.c.listener;

import android.support.v4.view.ViewPager;

public interface ScorePageChangeListener extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    default void onPageScrollStateChanged(int state) {

    }
}
