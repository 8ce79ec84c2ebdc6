package com.dratalio.talos.c.listener;

/**
 * Undo and redo of the answer annotations, loading and error states, and dismiss for a score screen.
 */
public interface ScoreView {

    void undo();

    void hideLoadingState();

    void redo();

    void showErrorState();

    void dismiss();
}
