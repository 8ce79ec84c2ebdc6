/*
 * Callback for a click on a question, with its entity, list and view, and for drag coordinates.
 */
package com.dratalio.talos.c.listener;

import android.view.View;

import com.dratalio.talos.entity.QuestionEntity;

import java.util.List;

public interface QuestionListener {

    void onQuestionClick(int position, QuestionEntity entity, boolean showTopicNum, List<QuestionEntity> questionEntities, View view);

    void onDragMoved(float x, float y);
}
