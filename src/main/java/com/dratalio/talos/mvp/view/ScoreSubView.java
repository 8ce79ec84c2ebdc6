package com.dratalio.talos.mvp.view;

/**
 * Scoring view contract of the answer pages: a failed submit is handed to onSubmitError.
 */
public interface ScoreSubView extends ScoreView {

    /**
     * 刷新当前页面
     */
    void refreshPage(int extra);

    void hideErrorState();

    void showContentState();

    /**
     * 提交分数失败
     *
     * @param current 提交时的位置，-11/-12 表示向前/向后翻页
     */
    void onSubmitError(int current);

    @Override
    default void showPageState(int state) {
        onSubmitError(state);
    }
}
