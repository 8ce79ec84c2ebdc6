/*
 * Callbacks for score editing: messages, the entity editor, checking, the grade dialog, loading
 * and completion.
 */
package com.dratalio.talos.c.listener;

import com.dratalio.talos.entity.ScoreMultiEntity;
import com.alnevel.library.bridge.core.base.BaseListener;

public interface ScoreEditView extends BaseListener {
    void showMessage(String msg);

    void showEntityEditor(ScoreMultiEntity entity, int position);

    void setEntityChecked(ScoreMultiEntity entity, boolean checked);

    void showGradeDialog();

    void showLoading();

    void hideLoading();

    void showCompleted();
}
