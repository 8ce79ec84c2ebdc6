/*
 * View contract for a dialog's loading, retry, empty, tip and reset states.
 */
package com.dratalio.talos.c.listener;

public interface ScoreDialogView {
    void showStartLoading();

    void showStopLoading();

    void showRetry();

    void showEmptyData();

    void showTip(String tip);

    void resetDialog();
}
