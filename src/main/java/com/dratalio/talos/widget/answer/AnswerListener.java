package com.dratalio.talos.widget.answer;

import com.dratalio.talos.entity.QuestionEntity;

/**
 * Callbacks fired when a question is submitted, cleared or skipped.
 */
public interface AnswerListener {
    void onQuestionSubmitted(QuestionEntity questionEntity);

    void onQuestionCleared(QuestionEntity questionEntity);

    void onQuestionSkipped(QuestionEntity questionEntity);

}
