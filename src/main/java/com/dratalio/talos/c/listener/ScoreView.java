package com.dratalio.talos.c.listener;

/**
 * Loading, empty, error and dismiss states for a score screen.
 */
public interface ScoreView {

    void showLoadingState();

    void hideLoadingState();

    void showEmptyState2();

    void showErrorState();

    void dismiss();
}
