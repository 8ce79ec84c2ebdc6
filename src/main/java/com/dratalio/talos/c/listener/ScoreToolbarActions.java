/*
 * Toolbar actions for a score screen: topic selection, back, and closing a dialog.
 */
package com.dratalio.talos.c.listener;

import android.view.View;

import com.alnevel.library.bridge.core.base.BaseListener;

public interface ScoreToolbarActions extends BaseListener {
    void onTopicSelectClick(View view);

    void onBackClick();

    void onDialogClose();
}
