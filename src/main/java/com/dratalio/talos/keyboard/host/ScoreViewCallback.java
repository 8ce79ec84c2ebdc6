/*
 * Contract that a scoring screen implements so that other code can query and drive it. It covers
 * paging by position, score completion and submit state, the read-only and completed flags, and
 * display toggles for the toolbar, bars, filter, timer, annotations, preview and submit. Several
 * of these flags come as getter and setter pairs. It also returns a ScoreItemDelegate for each
 * item position and receives item clicks together with their ScoreMultiEntity.
 */
package com.dratalio.talos.keyboard.host;

import android.view.View;

import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.ui.activity.ScoreItemDelegate;

public interface ScoreViewCallback {

    int getCurrentPosition();
    void onPreviousPage();
    void onNextPage();
    boolean isAllScored();
    boolean hasUnsavedChanges();
    boolean canSubmit();
    boolean hasMoreItems();
    void clearScores();
    boolean isCompleted();
    void setCompleted(boolean isCompleted);
    boolean isReadOnly();
    void setReadOnly(boolean isReadyOnly);
    void setToolbarVisible(boolean visible);
    void refreshScoreList();
    boolean isFilterEnabled();
    void  setFilterEnabled(boolean filterEnabled);
    boolean isTimerEnabled();
    void  setTimerEnabled(boolean recordTimerEnabled);
    void  setBarVisible(boolean gone);
    boolean isAnnotationShown();
    void  setAnnotationEnabled(boolean shown);
    /**
     * Stores the amount set in the menu (papers a fill-in page holds) and returns the delegate.
     */
    ScoreItemDelegate getScoreDelegate(int itemPosition);
    void onScoreItemClick(View view, int position, ScoreMultiEntity entity);
    void setPreviewEnabled(boolean enabled);
    void setSubmitEnabled(boolean enabled);

}
