/*
 * Supplies the grading screen's pages and sends commands to whichever scoring fragment is
 * currently shown. Every page is a new ScoreBridgeFragment, and the page count is effectively
 * unbounded. getCurrentFragment reads the inner scoring fragment from the primary bridge page, and
 * getAnswerFragment and getFillFragment narrow it to one of two kinds. Each command method
 * resolves the fragment fresh and returns without effect when the fragment is absent or of the
 * other kind.
 */
package com.dratalio.talos.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dratalio.talos.ui.fragment.AnswerScoreFragment;
import com.dratalio.talos.ui.fragment.BaseScoreFragment;
import com.dratalio.talos.ui.fragment.FillScoreFragment;
import com.dratalio.talos.ui.fragment.ScoreBridgeFragment;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.widget.custom.FragmentPagerBase;

/**
 * 评分页面的Pager适配器
 */
public class ScorePagerAdapter extends FragmentPagerBase {

    public ScorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // No position is passed on, so each page's content comes from the bridge fragment itself
        // rather than from this adapter.
        return new ScoreBridgeFragment();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE as the count means the pager never reaches a last page.
        return Integer.MAX_VALUE;
    }

    public void refreshExpandState() {
        // The fragment is resolved twice, once for the check and once for the call, each time
        // through the primary page.
        if (ToastUtil.isNull(getAnswerFragment())) return;
        getAnswerFragment().setupScoreboard(4);
    }

    public void applyAnswers() {
        if (ToastUtil.isNull(getAnswerFragment())) return;
        getAnswerFragment().submitCurrentScore();
    }

    public void resetAnswers() {
        if (ToastUtil.isNull(getAnswerFragment())) return;
        getAnswerFragment().showMoreDialog();
    }

    public void setAnswerText(String text) {
        if (ToastUtil.isNull(getAnswerFragment())) return;
        // A null view and position -1 are passed, so the text is applied to the current question
        // without a row click.
        getAnswerFragment().onScoreClick(null, -1, text);
    }

    //------------------------------------通用方法-------------------------------

    /**
     * 获取当前的Fragment
     */
    public BaseScoreFragment getCurrentFragment() {
        // The cast relies on getItem, which returns a ScoreBridgeFragment for every page.
        ScoreBridgeFragment fragment = (ScoreBridgeFragment) getPrimaryItem();
        if (ToastUtil.isNull(fragment)) return null;
        return fragment.getScoreFragment();
    }

    //------------------------------------答题模块方法-------------------------------

    /**
     * 获取答题模块的Fragment对象
     */
    public AnswerScoreFragment getAnswerFragment() {
        BaseScoreFragment baseFragment = getCurrentFragment();
        // Any current fragment that is not a FillScoreFragment is cast to AnswerScoreFragment, so
        // this relies on those being the only two kinds.
        if (ToastUtil.isNull(baseFragment) || baseFragment instanceof FillScoreFragment) return null;
        return (AnswerScoreFragment) baseFragment;
    }

    //-----------------------------填词模块方法--------------------------------

    /**
     * 获取填词模块的Fragment对象
     */
    public FillScoreFragment getFillFragment() {
        BaseScoreFragment baseFragment = getCurrentFragment();
        if (ToastUtil.isNull(baseFragment) || baseFragment instanceof AnswerScoreFragment) return null;
        return (FillScoreFragment) baseFragment;
    }

    /**
     * Disabling and enabling both go through submitAll and differ only in the flag.
     */
    public void disableFillScore() {
        if (ToastUtil.isNull(getFillFragment())) return;
        getFillFragment().submitAll(false);
    }

    public void enableFillScore() {
        if (ToastUtil.isNull(getFillFragment())) return;
        getFillFragment().submitAll(true);
    }

    public void setFillText(String text) {
        if (ToastUtil.isNull(getFillFragment())) return;
        getFillFragment().submitWithStatus(text);
    }


    public void finishAnswer() {
        if (ToastUtil.isNull(getAnswerFragment())) return;
        getAnswerFragment().markAllUnknown();
    }

    /**
     * 答题模块设置试题文字并刷新
     */
    public void setAnswerTextRefresh(String text) {
        // The fragment is looked up once here, but the effect is the same as setAnswerText.
        AnswerScoreFragment fragment = getAnswerFragment();
        if (ToastUtil.isNull(fragment)) return;
        fragment.onScoreClick(null, -1, text);
    }

    public void selectMenu(int action) {
        if (ToastUtil.isNull(getCurrentFragment())) return;
        // Only actions 3, 10 and 11 do anything. Action 3 also needs an answer fragment, while 10
        // and 11 work for either kind.
        switch (action) {
            case 3:
                if (ToastUtil.isNotNull(getAnswerFragment())) getAnswerFragment().saveAnimationPosition();
                break;
            case 10:
                getCurrentFragment().refreshTask();
                break;
            case 11:
                getCurrentFragment().refreshTopic();
                break;
            default:
                break;

        }
    }

    public void previousQuestion() {
        if (ToastUtil.isNotNull(getCurrentFragment())) getCurrentFragment().scrollToPreviousPage();
    }

    public void nextQuestion() {
        if (ToastUtil.isNotNull(getCurrentFragment())) getCurrentFragment().scrollToNextPage();
    }

    public void showFillHint() {
        if (ToastUtil.isNotNull(getCurrentFragment())) getCurrentFragment().onNextTopic();
    }

    public void showFillTips() {
        if (ToastUtil.isNotNull(getCurrentFragment())) getCurrentFragment().onPreviousTopic();
    }

    public void previousPage(int position) {
        // With position 5 and a fill fragment showing, the submit confirmation appears. If
        // position is 5 but an answer fragment is showing, the else branch still scores and moves
        // back.
        if (position == 5 && ToastUtil.isNotNull(getFillFragment())) {
            getFillFragment().showSubmitConfirm();
        } else if (ToastUtil.isNotNull(getAnswerFragment())) {
            getAnswerFragment().scoreAndGoPrevious();
        }
    }

    public void nextPage(int position) {
        // The pattern matches previousPage, except that a fill fragment at position 5 is dismissed
        // here.
        if (position == 5 && ToastUtil.isNotNull(getFillFragment())) {
            getFillFragment().dismiss();
        } else if (ToastUtil.isNotNull(getAnswerFragment())) {
            getAnswerFragment().scoreAndGoNext();
        }
    }

    public void prepareTurn() {
        // This works on the bridge page itself rather than on the inner fragment, removing that
        // fragment ahead of a page turn.
        ScoreBridgeFragment fragment = (ScoreBridgeFragment) getPrimaryItem();
        if (ToastUtil.isNotNull(fragment)) fragment.removeScoreFragment();
    }


    public void setPagingEnabled(boolean enabled) {
        if (ToastUtil.isNotNull(getCurrentFragment())) getCurrentFragment().setPagingEnabled(enabled);
    }

    public void setAnswerEnabled(boolean enable) {
        if (ToastUtil.isNotNull(getAnswerFragment())) getAnswerFragment().setAnswerEditable(enable);
    }

    public void setAnswerValue(String value, boolean preview) {
        // The value and the preview flag are passed on as they are, and nothing happens when a
        // fill fragment or no fragment is current.
        if (ToastUtil.isNotNull(getAnswerFragment())) getAnswerFragment().applyFractionScore(value, preview);
    }
}
