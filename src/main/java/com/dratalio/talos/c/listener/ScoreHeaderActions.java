/*
 * Header actions: toggling expansion, refresh, submit, and clicks on the answer, original volume
 * and record views.
 */
package com.dratalio.talos.c.listener;

import android.view.View;

import com.alnevel.library.bridge.core.base.BaseListener;

public interface ScoreHeaderActions extends BaseListener {
    void toggleExpanded();

    void onRefresh();

    void onSubmit();

    void onAnswerClick(View view);

    void onOriginalVolumeClick(View view);

    void onRecordClick(View view);
}
